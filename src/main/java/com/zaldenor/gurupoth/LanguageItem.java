package com.zaldenor.gurupoth;

/**
 * A language row: its name, icon and id ("1" Sinhala, "2" Tamil, "3" English).
 */
public class LanguageItem {

    private String name;
    private int imageId;
    private String lanId;

    public LanguageItem(String name, int imageId, String lanId) {
        this.name = name;
        this.imageId = imageId;
        this.lanId = lanId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getLanId() {
        return lanId;
    }
}
