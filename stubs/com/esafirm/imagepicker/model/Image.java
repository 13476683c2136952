// Stand-in for esafirm ImagePicker's Image model (library not served): one picked or captured image file.
package com.esafirm.imagepicker.model;

public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    /** File-system path of the image. */
    public String getPath() {
        return path;
    }
}
