/* Stand-in for BigImageViewPager (not on Maven Central): one image, a its thumbnail and b its original. */
package cc.shinichi.library.bean;

public class ImageInfo {
    public String a;
    public String b;
}
