package com.selsarix.operate6_0.replaceable.data;

import java.io.Serializable;

/**
 * The video-list resource a replacement source may attach to replaced content; carried as is.
 */
public class VideoListResource implements Serializable {
}
