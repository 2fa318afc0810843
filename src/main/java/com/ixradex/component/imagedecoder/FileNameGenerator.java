/*
 * Contract for turning an image URI into a file name.
 */
package com.ixradex.component.imagedecoder;

public interface FileNameGenerator {

    String generate(String imageUri);
}
