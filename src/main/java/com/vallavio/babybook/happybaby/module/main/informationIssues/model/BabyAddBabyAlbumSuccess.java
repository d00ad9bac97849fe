package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import java.io.Serializable;

/**
 * Event posted after baby-album entries were saved.
 */
public class BabyAddBabyAlbumSuccess implements Serializable {
}
