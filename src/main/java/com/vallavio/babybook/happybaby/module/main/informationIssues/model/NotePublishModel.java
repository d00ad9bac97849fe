/*
 * Empty class with no fields or methods.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

public class NotePublishModel {


}
