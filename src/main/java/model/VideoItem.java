/*
 * Plain data for one video, filled field by field and read back through its public fields or the
 * two getters; it has no behaviour of its own.
 */
package model;

import java.io.Serializable;

/**
 * One video of a bucket, as read from MediaStore. Serializable so a list of them travels in an
 * intent's "list" extra.
 */
public class VideoItem implements Serializable {
    /**The MediaStore row id, which gives the video's content URI.*/
    public long id;
    public String title;
    /**The length, e.g. "02:00".*/
    public String subtitle;
    public String path;
    /**The bucket's display name.*/
    public String folder;
    /**
     * Kept as text, like size, and returned unchanged by getModified.
     */
    public String dateModified;
    /**The formatted file size.*/
    public String size;

    public String getSize() {
        return size;
    }

    public String getModified() {
        return dateModified;
    }
}
