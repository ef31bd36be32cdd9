/*
 * Plain value object bundling one resource file's name, byte size, relative path and MD5 string,
 * all set by the constructor.
 */
package app.model;

public class ResourceEntry {

    public String name;//文件名
    public int size;
    public String path;//相对资源根目录的路径
    public String md5;

    public ResourceEntry(String name, int size, String path, String md5) {
        this.name = name;
        this.size = size;
        this.path = path;
        this.md5 = md5;
    }
}
