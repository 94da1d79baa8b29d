package com.org.takephoto.model;

// Stand-in for the unserved photo-taking library: what a take or pick gave (null image when it failed
// before a file existed).
public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
