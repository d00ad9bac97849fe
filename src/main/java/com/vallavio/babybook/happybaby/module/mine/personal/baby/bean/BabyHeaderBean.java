package com.vallavio.babybook.happybaby.module.mine.personal.baby.bean;

/**
 * The head of the baby album: the baby, its stage, and how many photos and family members there are.
 */
public class BabyHeaderBean {

    private String image;
    private String name;
    private String stage;
    private String stageDesc;
    private int photoNum;
    private int familyNum;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getStage() {
        return stage;
    }

    public String getStageDesc() {
        return stageDesc;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getFamilyNum() {
        return familyNum;
    }
}
