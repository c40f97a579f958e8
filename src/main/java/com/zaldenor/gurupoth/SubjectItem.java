package com.zaldenor.gurupoth;

/**
 * A subject row from the subjects API: its name, image address, book address and grade number.
 */
public class SubjectItem {

    private String name;
    private String image;
    private String subPath;
    private String graNo;

    public SubjectItem(String name, String image, String subPath, String graNo) {
        this.name = name;
        this.image = image;
        this.subPath = subPath;
        this.graNo = graNo;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getSubPath() {
        return subPath;
    }

    public String getGraNo() {
        return graNo;
    }
}
