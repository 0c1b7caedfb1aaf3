/*
 * Stand-in for Matisse (not on Maven Central): the settings of one selection. The one-letter fields
 * are the names its callers set (capture, crop and the crop frame's size); this plain picker keeps
 * them without drawing a capture button or a crop frame.
 */
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.ui.widget.CropImageView;
import com.zhihu.matisse.listener.OnSelectedListener;
import java.util.Set;

public final class SelectionSpec {
    public Set<MimeType> mimeTypes;
    public long maxSizeMb;
    public int maxSelectable = 1;
    public boolean c;
    public boolean e;
    public boolean g;
    public boolean n;
    public boolean o;
    public CaptureStrategy h;
    public ImageEngine k;
    public OnSelectedListener l;
    public int p;
    public int q;
    public int r;
    public int s;
    public CropImageView.Style t;
}
