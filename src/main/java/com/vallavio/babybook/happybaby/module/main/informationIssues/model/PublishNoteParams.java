package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import java.io.Serializable;

/**
 * The note fields a video upload task carries to its publish.
 */
public class PublishNoteParams implements Serializable {
}
