package com.zaldenor.gurupoth;

/**
 * A grade cell: its name in the chosen language, image, grade number and language id.
 */
public class GradeItem {

    private String name;
    private int imageId;
    private String graNo;
    private String lanId;

    public GradeItem(String name, int imageId, String graNo, String lanId) {
        this.name = name;
        this.imageId = imageId;
        this.graNo = graNo;
        this.lanId = lanId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getGraNo() {
        return graNo;
    }

    public String getLanId() {
        return lanId;
    }
}
