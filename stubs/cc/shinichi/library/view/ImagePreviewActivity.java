/*
 * Stand-in for BigImageViewPager (not on Maven Central): shows the original of the image the
 * preview set up points at; a tap closes it.
 */
package cc.shinichi.library.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import cc.shinichi.library.ImagePreview;
import com.bumptech.glide.Glide;

public class ImagePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        ImagePreview preview = ImagePreview.a();
        if (preview.b != null && preview.c < preview.b.size()) {
            Glide.with(this).load(preview.b.get(preview.c).b).into(image);
        }
    }
}
