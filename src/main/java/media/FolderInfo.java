/*
 * A plain data holder with public string fields; even count is kept as text, not as a number.
 */
package media;

/**
 * One MediaStore video bucket as the folder list shows it.
 */
public class FolderInfo {
    public String name;
    // path of the newest video, whose thumbnail stands for the folder
    public String path;
    // bucket id
    public String id;
    // number of videos
    public String count;
}
