// Stand-in for the image metadata library bundled in the app (not served): what the HEIF reader fills; the same thing HeifUtils names ImageMetadata.
package com.media.metadata;

import com.c.c.ImageMetadata;

public class Metadata extends ImageMetadata {
}
