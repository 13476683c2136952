// Stand-in for esafirm ImagePicker's OnImageReadyListener (library not served): receives the captured images (null if none).
package com.esafirm.imagepicker.features.camera;

import com.esafirm.imagepicker.model.Image;

import java.util.List;

public interface OnImageReadyListener {
    void onImageReady(List<Image> images);
}
