package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import java.io.Serializable;

/**
 * Data of the note publish answer.
 */
public class BabyNotePublishBean implements Serializable {
}
