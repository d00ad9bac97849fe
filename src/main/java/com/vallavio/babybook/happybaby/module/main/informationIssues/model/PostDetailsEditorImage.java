package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import java.io.Serializable;

/**
 * An image of the note being edited.
 */
public class PostDetailsEditorImage implements Serializable {
}
