package com.valrador.meidou.domain;

import java.util.List;

/**
 * A host's photo wall: the image URLs.
 */
public class ImagesApi {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
