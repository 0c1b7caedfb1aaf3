/*
 * Draws one 2D-texture source through a time-animated effect shader chosen by the caller via a
 * ToffeeFilterInfo, and holds a set of ready-made effect shaders as string constants.
 * onConfigGLResource checks the info and the source, then fills the inherited filter group before
 * calling the superclass. onInitGLResource then looks up the iResolution and iGlobalTime uniforms
 * on the main filter and seeds the resolution from the source size. After that, callers drive the
 * animation through setCurrentTime, and size changes re-send the resolution. For one particular
 * name the group instead gets an opacity pre-filter plus a plain filter, and preDrawTargetSurface
 * draws the first frame opaque and later frames at 0.25 opacity.
 */
package com.bribenor;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.BaseFilter;
import com.bribenor.BaseFilter.GPUImageOpacityFilter;

public class ToffeeFilterBaseRender extends SquareTexturesBaseRender {
    private static final String TAG = "BaseRender.ToffeeEffectBaseRender";

    /**
     * Passes the vertex position through unchanged and forwards the xy of the texture coordinate;
     * its attributes are aPosition and aTextureCoord, not the position/inputTextureCoordinate pair
     * with matrices that onConfigGLResource builds.
     */
    public static final String vertex_shader_base =
        "attribute vec4 aPosition;\n" +
        "attribute vec4 aTextureCoord;\n" +
        "varying vec2 textureCoordinate;\n" +
        "void main() {\n" +
        "    gl_Position = aPosition;\n" +
        "    textureCoordinate = aTextureCoord.xy;\n" +
        "}";

    /**
     * Produces a repeating zoom pulse. f = fract(iGlobalTime*1.5) is folded into a triangle wave:
     * below 0.5 the local step is 0 and f is kept, while at 0.5 or above it becomes 1 + (1 - 2)*f
     * = 1 - f. So f runs 0 → 0.5 → 0 and scale runs 1.0 → 0.6 → 1.0. scaleuv shrinks the distance
     * from the centre by scale, so a scale below 1 samples a smaller area and magnifies it; at
     * scale 0.8, uv 0.0 reads from 0.1.
     */
    public static final String fast_scale_frag =
        "precision highp float;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform float iGlobalTime;\n" +
        "vec2 scaleuv(vec2 uv, float s){\n" +
        "    return (uv - vec2(0.5, 0.5)) * s + vec2(0.5, 0.5);\n" +
        "}\n" +
        "void main() {\n" +
        "    vec2 uv = textureCoordinate;\n" +
        "    float f = fract(iGlobalTime * 1.5);\n"+
        "    float step = step(0.5, f);\n" +
        "    f = step + (1.0 - step / 0.5) * f;\n"+
        "    float scale = 1.0 - 0.8 * f;\n"+
        "    gl_FragColor = texture2D(inputImageTexture, scaleuv(uv, scale));\n" +
        "}";

    /**
     * Zooms and splits colours during the first half of each cycle only: step(f, 0.5) zeroes f
     * once it passes 0.5. Red and blue are sampled with diagonal offsets of 0.04f and 0.02f and
     * blended 80/20 and 40/60 with the centred sample. At f = 0.5 this gives offsets 0.02 and 0.01
     * and a scale of 0.85.
     */
    public static final String visualeffect_shift_frag =
        "precision highp float;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform float iGlobalTime;\n" +
        "vec2 scaleuv(vec2 uv, float s) {\n"+
        "    return (uv - vec2(0.5, 0.5)) * s + vec2(0.5, 0.5);\n" +
        "}\n" +
        "void main() {\n" +
        "    vec2 uv = textureCoordinate;\n" +
        "    float f = fract(iGlobalTime * 1.5);\n"+
        "    f = f * step(f, 0.5);\n" +
        "    float offsetr = 0.04 * f;\n" +
        "    float offsetb = 0.02 * f;\n" +
        "    float scale = 1.0 - 0.3 * f;\n" +
        "    float r = texture2D(inputImageTexture, scaleuv(uv + vec2(-offsetr, offsetr), scale)).r;\n"+
        "    float b = texture2D(inputImageTexture, scaleuv(uv + vec2(-offsetb, offsetb), scale)).b;\n"+
        "    vec4 color1 = texture2D(inputImageTexture, scaleuv(uv , scale));\n"+
        "    gl_FragColor = vec4(color1.r * 0.2 + r * 0.8, color1.g, color1.b * 0.6 + b * 0.4, 1.);\n"+
        "}";

    /**
     * Applies a radial blur plus a tinted overlay. progress = sin(2t)*0.5+0.5 lies in [0,1].
     * Linear_ease with a change of 0 gives 0.5 for any progress, so the centre is (0.5, 0.5).
     * strength = -0.3*(cos(2π·progress)-1) goes 0 → 0.6 → 0 as progress goes 0 → 0.5 → 1. There
     * are 21 samples stepping toward the centre, weighted by the parabola percent−percent², which
     * peaks at percent 0.5, and then normalised by total. offset comes from iGlobalTime alone and
     * lies in [0, 0.5). The result is overlay-blended with a vertical purple→blue→white gradient
     * and mixed in by up to 0.45 (strength*0.75).
     */
    public static final String visualeffect_zoom_blur_frag =
        "precision highp float;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform float iGlobalTime;\n" +
        "const float STRENGTH = 0.6;\n"+
        "const float PI = 3.141592653589793;\n" +
        "float Linear_ease(in float begin, in float change, in float duration, in float time) {\n"+
        "    return change * time / duration + begin;\n" +
        "}\n" +
        "float Exponential_easeInOut(in float begin, in float change, in float duration, in float time) {\n"+
        "    if (time == 0.0)\n" +
        "        return begin;\n" +
        "    else if (time == duration)\n" +
        "        return begin + change;\n" +
        "    time = time / (duration / 2.0);\n" +
        "    if (time < 1.0)\n" +
        "        return change / 2.0 * pow(2.0, 10.0 * (time - 1.0)) + begin;\n" +
        "    return change / 2.0 * (-pow(2.0, -10.0 * (time - 1.0)) + 2.0) + begin;\n" +
        "}\n" +
        "float Sinusoidal_easeInOut(in float begin, in float change, in float duration, in float time) {\n" +
        "    return -change / 2.0 * (cos(PI * time / duration) - 1.0) + begin;\n" +
        "}\n" +
        "float random(in vec3 scale, in float seed) {\n" +
        "     return fract(sin(iGlobalTime) * 43758.5453);\n" +
        "}\n" +
        "vec3 crossFade(in vec2 uv) {\n"+
        "    return texture2D(inputImageTexture, uv).rgb;\n"+
        "}\n"+
        "vec4 getMask(vec2 uv) {\n" +
        "    vec4 color3 = vec4(1., 1., 1., 1.);\n"+
        "    vec4 color2 = vec4(.64, .9, 1., 1.);\n" +
        "    vec4 color1 = vec4(.76, .58, 1., 1.);\n" +
        "    vec4 retColor;\n"+
        "    if(uv.y<.5){\n"+
        "        retColor =  mix(color1, color2, uv.y * 2.);\n" +
        "    } else {\n"+
        "        retColor =  mix(color2, color3, (uv.y - .5)*2.);\n" +
        "    }\n"+
        "    return retColor;\n"+
        "}\n" +
        "float psAdd(float a, float b) {\n" +
        "    if(a<=.5){\n" +
        "        return a * b * 2.;\n"+
        "    } else {\n" +
        "        return 1. - 2. *(1. -a)*(1.-b);\n" +
        "    }\n"+
        "}\n" +
        "void main() {\n" +
        "    vec2 texCoord = textureCoordinate;\n" +
        "    float progress = sin(iGlobalTime * 2.) * 0.5 + 0.5;\n" +
        "    // Linear interpolate center across center half of the image\n" +
        "    vec2 center = vec2(Linear_ease(0.5, 0.0, 1.0, progress),0.5);\n" +
        "    // Mirrored sinusoidal loop. 0->strength then strength->0\n" +
        "    float strength = Sinusoidal_easeInOut(0.0, STRENGTH, 0.5, progress);\n" +
        "    vec3 color = vec3(0.0);\n" +
        "    float total = 0.0;\n" +
        "    vec2 toCenter = center - texCoord;\n" +
        "    // randomize the lookup values to hide the fixed number of samples\n" +
        "    float offset = random(vec3(12.9898, 78.233, 151.7182), 0.0)*0.5;\n" +
        "    for (float t = 0.0; t <= 20.0; t++) {\n" +
        "        float percent = (t + offset) / 20.0;\n" +
        "        float weight = 1.0 * (percent - percent * percent);\n" +
        "        color += crossFade(texCoord + toCenter * percent * strength) * weight;\n" +
        "        total += weight;\n" +
        "    }\n" +
        "    vec4 oriColor = vec4(color / total, 1.);\n"+
        "    vec4 maskColor = getMask(texCoord);\n"+
        "    float ratio = strength * .75;\n" +
        "    vec4 colorRet = vec4(psAdd(oriColor.r, maskColor.r),\n" +
        "                         psAdd(oriColor.g, maskColor.g),\n" +
        "                         psAdd(oriColor.b, maskColor.b),\n" +
        "                         1.);\n"+
        "    gl_FragColor = mix(oriColor, colorRet, ratio);\n" +
        "}";

    /**
     * Adds a rippling teal glow along edges. lookup samples luma d = 2 pixels away, which is why
     * iResolution must hold the source size in pixels. The Sobel result g = gx²+gy² is zero in
     * flat regions, so those pixels keep their original colour. bg builds rings from the negated
     * distance to the centre, with y stretched by 16/9. z = 1+0.8·sin(...) lies in 0.2..1.8 and
     * scales the base colour (0, 0.5, 0.5).
     */
    public static final String visualeffect_edge_glow_frag =
        "precision highp float;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform float iGlobalTime;\n" +
        "uniform vec2 iResolution;\n" +

        "float d;\n" +
        "vec2 center = vec2(0.5,0.5);\n" +
        "float speed = 0.4;\n" +

        "vec3 bg(vec2 uv) {\n" +
        "    float invAr = 16. / 9.;\n"+
        "    vec3 col = vec4(.0, .5 ,0.5,1.0).xyz;\n" +
        "    vec3 texcol;\n" +
        "    float x = (center.x-uv.x);\n" +
        "    float y = (center.y-uv.y) *invAr;\n" +
        "    float r = -sqrt(x*x + y*y); //uncoment this line to symmetric ripples\n" +
        "    float z = 1.0 + 0.8*sin((r+iGlobalTime*speed)/0.06);\n" +
        "    texcol.x = z;\n" +
        "    texcol.y = z;\n" +
        "    texcol.z = z;\n" +
        "    return col*texcol;\n" +
        "}\n" +
        "float lookup(vec2 p, float dx, float dy) {\n" +
        "    vec2 uv = p + vec2(dx * d, dy * d) / iResolution.xy;\n" +
        "    vec4 c = texture2D(inputImageTexture, uv.xy);\n" +
        "    // return as luma\n" +
        "    return 0.2126*c.r + 0.7152*c.g + 0.0722*c.b;\n" +
        "}\n" +
        "void main() {\n" +
        "    d = 2.; // kernel offset\n" +
        "    vec2 uv = textureCoordinate;\n" +
        "    // simple sobel edge detection\n" +
        "    float gx = 0.0;\n" +
        "    gx += -1.0 * lookup(uv, -1.0, -1.0);\n" +
        "    gx += -2.0 * lookup(uv, -1.0,  0.0);\n" +
        "    gx += -1.0 * lookup(uv, -1.0,  1.0);\n" +
        "    gx +=  1.0 * lookup(uv,  1.0, -1.0);\n" +
        "    gx +=  2.0 * lookup(uv,  1.0,  0.0);\n" +
        "    gx +=  1.0 * lookup(uv,  1.0,  1.0);\n" +

        "    float gy = 0.0;\n" +
        "    gy += -1.0 * lookup(uv, -1.0, -1.0);\n" +
        "    gy += -2.0 * lookup(uv,  0.0, -1.0);\n" +
        "    gy += -1.0 * lookup(uv,  1.0, -1.0);\n" +
        "    gy +=  1.0 * lookup(uv, -1.0,  1.0);\n" +
        "    gy +=  2.0 * lookup(uv,  0.0,  1.0);\n" +
        "    gy +=  1.0 * lookup(uv,  1.0,  1.0);\n" +

        "    float g = gx*gx + gy*gy;\n" +
        "    vec4 col = texture2D(inputImageTexture, uv);\n" +
        "    vec4 bgColor = vec4(bg(uv), 1.);\n" +
        "    gl_FragColor = col + bgColor * g;\n" +
        "}\n";

    /**
     * Mirrors the left half onto the right: uv.x 0.7 samples 0.3. The output does not vary with
     * iGlobalTime.
     */
    public static final String visualeffect1_frag =
        "precision highp float;\n" +
        "uniform float  iGlobalTime;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "void main() {\n" +
        "    vec2 uv = textureCoordinate;\n" +
        "    if(uv.x > 0.5){\n" +
        "        uv.x = 1.0 - uv.x;\n" +
        "    }\n" +
        "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
        "}";

    /**
     * Tiles the image c×c, where c = ceil(mod(2t, 3)) steps through 1, 2, 3 every 0.5 time units.
     * For example, t = 0.7 gives mod 1.4 and c = 2, which is a 2×2 grid. c is 0 only when the mod
     * is exactly 0, and then every pixel samples uv 0.
     */
    public static final String visualeffect_patten =
        "precision highp float;\n"+
        "varying highp vec2 textureCoordinate;\n"+
        "uniform sampler2D inputImageTexture;\n" +
        "uniform float iGlobalTime;\n" +
        "void main() {\n"+
        "    float c = ceil(mod(iGlobalTime * 2., 3.));\n"+
        "    vec2 uv = fract(textureCoordinate * c);\n"+
        "    gl_FragColor = texture2D(inputImageTexture, uv);\n"+
        "}";

    /**
     * Shows a fixed 2×2 tiling whose halves slide. s = mod(ceil(1.5t), 2) alternates each 1/1.5
     * time units. When s is 1, the lower and upper rows shift along x in opposite directions; when
     * s is 0, the left and right columns shift along y. step(...)*2-1 gives the ±1 direction. The
     * shift grows to 0.5 in uv, which after ×2 is one whole tile, so the motion snaps back
     * seamlessly. The +1 keeps the coordinates positive before fract.
     */
    public static final String visualeffect_move_patten =
        "precision highp float;\n"+
        "varying highp vec2 textureCoordinate;\n"+
        "uniform sampler2D inputImageTexture;\n" +
        "uniform float iGlobalTime;\n" +
        "void main() {\n"+
        "    float c = 2.;\n"+
        "    float speedTime = 1.5 * iGlobalTime;\n"+
        "    float s = mod(ceil(speedTime), 2.);\n"+
        "    float mx = textureCoordinate.x + s*(step(textureCoordinate.y, .5) * 2. - 1.) * fract(speedTime) * .5 + 1.;\n"+
        "    float my = textureCoordinate.y - (1.-s) *(step(textureCoordinate.x, .5) * 2. - 1.) * fract(speedTime) * .5 + 1.;\n"+
        "    vec2 uv = fract(vec2(mx, my) * c);\n"+
        "    gl_FragColor = texture2D(inputImageTexture, uv);\n"+
        "}";

    /**
     * Despite the name, only a uniform zoom remains, because the rotation lines are commented out
     * in the shader. The 16/9 stretch on y is applied and then undone. For f = fract(t) ≤ 0.75,
     * the angle f·2.677·3.14 reaches about 6.3. sin(angle/2) peaks at 1 near f ≈ 0.37, where scale
     * = 0.4 (a 2.5× zoom), and returns near 0 by f = 0.75. After that f is 0 and the scale is 1.
     */
    public static final String visualeffect_rotzoom_frag =
        "precision highp float;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform float iGlobalTime;\n" +
        "void main() {\n" +
        "    vec2 p = textureCoordinate * 2. - vec2(1.);\n" +
        "    p.y = p.y * 16./9.;\n" +
        "    float f = fract(iGlobalTime);\n" +
        "    f = f * step(f, 0.75) * 2.677 * 3.14;\n" +
        "    //vec2 cst = vec2( cos(f), sin(f) );\n" +
        "    //mat2 rot = (1.0 - 0.5 * sin(f / 2.))*mat2(cst.x,-cst.y,cst.y,cst.x);\n" +
        "    vec2 rp = (1.0 - 0.6 * sin(f / 2.)) * p;\n"+
        "    rp.y = rp.y * 9./16.;\n"+
        "    gl_FragColor = texture2D(inputImageTexture, (rp + vec2(1.))*0.5);\n" +
        "}";

    /**
     * Adds a faint zoom ghost: 80% of the plain image plus 20% of a copy scaled toward the centre.
     * The scale goes down to 0.6 at f = 0.5 and stays at 1 for the second half of each cycle.
     */
    public static final String visualeffect_scale_frag =
        "precision highp float;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform float iGlobalTime;\n" +
        "vec2 scaleuv(vec2 uv, float s){\n" +
        "    return (uv - vec2(0.5, 0.5)) * s + vec2(0.5, 0.5);\n" +
        "}\n" +
        "void main() {\n" +
        "    vec2 uv = textureCoordinate;\n" +
        "    float f = fract(iGlobalTime * 1.5);\n"+
        "    f = f * step(f, 0.5);\n" +
        "    float scale = 1.0 - 0.8 * f;\n" +
        "    vec4 color1 = texture2D(inputImageTexture, uv);\n"+
        "    vec4 color2 = texture2D(inputImageTexture, scaleuv(uv, scale));\n"+
        "    gl_FragColor = color1 * 0.8  + color2 * 0.2;\n" +
        "}";

    /**
     * Mixes two textures, 25% of inputImageTexture with 75% of inputImageTexture2, at the same
     * coordinate.
     */
    public static final String fragment_shader_overlap =
        "precision mediump float; //指定默认精度\n"+
        "varying vec2 textureCoordinate;\n"+
        "uniform sampler2D inputImageTexture;\n" +
        "uniform sampler2D inputImageTexture2;\n" +
        "void main() {\n"+
        "    gl_FragColor = mix(texture2D(inputImageTexture, textureCoordinate),\n" +
        "                       texture2D(inputImageTexture2, textureCoordinate), 0.75);\n"+
        "}";

    /**
     * Makes timed colour flashes. time = 40t. For each cosine cycle, beats picks a weight of 1,
     * 0.5 or 0 via floor(mod(time/2π, 10)), so some cycles flash fully, some at half strength, and
     * some not at all. progress = ((1-cos time)/2)·beat. colorIndex steps through 7 hues from 0 to
     * 1. The hue fades to black toward y = 1 and is screen-blended (1-(1-a)(1-b)) over the source
     * before being mixed in by progress.
     */
    public static final String fragment_shader_color_flash =
        "precision mediump float; //指定默认精度\n"+
        "varying vec2 textureCoordinate;\n"+
        "uniform sampler2D inputImageTexture;\n" +
        "uniform float iGlobalTime;\n"+
        "float psAdd(float a, float b) {\n"+
        "    if(a<=.5){\n"+
        "        return a * b * 2.;\n"+
        "    } else {\n"+
        "        return 1. - 2. *(1. -a)*(1.-b);\n"+
        "    }\n"+
        "}\n"+
        "vec3 hsb2rgb( in vec3 c ) {\n"+
        "    vec3 rgb = clamp(abs(mod(c.x*6.0+vec3(0.0,4.0,2.0), 6.0)-3.0)-1.0, 0.0, 1.0 );\n"+
        "    rgb = rgb*rgb*(3.0-2.0*rgb);\n"+
        "    return c.z * mix(vec3(1.0), rgb, c.y);\n"+
        "}\n"+
        "void main() {\n"+
        "    float time = iGlobalTime * 40.;\n"+
        "    //float beats[10] = float[10](1., 0., 1., 0., .5, .5, .5, 0., 1., 1.);\n"+
        "    float beats[10];\n"+
        "    beats[0] = 1.;\n"+
        "    beats[1] = 0.;\n"+
        "    beats[2] = 1.;\n"+
        "    beats[3] = 0.;\n"+
        "    beats[4] = .5;\n"+
        "    beats[5] = .5;\n"+
        "    beats[6] = .5;\n"+
        "    beats[7] = 0.;\n"+
        "    beats[8] = 1.;\n"+
        "    beats[9] = 1.;\n"+
        "    float progress =( cos(time + 3.14159) / 2. + .5 ) * beats[int(floor(mod(time /2./ 3.14159, 10.)))];\n"+
        "    float timesPi = time / 2. / 3.14159 + .5;\n"+
        "    float colorIndex = floor(mod(timesPi, 7.)) / 6.;\n"+
        "    vec4 colorOri = texture2D(inputImageTexture, textureCoordinate);\n"+
        "    vec3 color = hsb2rgb(vec3(colorIndex,1.0,1.0));\n"+
        "    vec4 colorAdd = vec4(mix(color, vec3(0.,0.,0.), textureCoordinate.y), 1.);\n"+
        "    vec4 white = vec4(1.);\n"+
        "    vec4 colorRet = white - (white - colorOri) * (white - colorAdd);\n"+
        "    gl_FragColor = mix(colorOri, colorRet, progress);\n"+
        "}\n";

    /**
     * Set in onInitGLResource and cleared after the first preDrawTargetSurface for the special
     * name, so only that first frame gets the clear and full opacity.
     */
    private boolean mFirst;
    /**
     * The stays -1 until onInitGLResource queries the main filter's program.
     */
    private int mResolutionLocation = -1;
    private int mGlobalTimeLocation = -1;
    /**
     * This may be null; onConfigGLResource rejects that, and the later methods dereference it
     * without a check, so they rely on configuration having succeeded.
     */
    private final ToffeeFilterInfo mFilterInfo;

    /**
     * Holds a filter name and its shader sources in public fields. The no-argument constructor
     * leaves all three null, which onConfigGLResource rejects until they are filled in.
     */
    public static class ToffeeFilterInfo {
        public String mName;
        public String mVertexShader;
        public String mFragmentShader;

        public ToffeeFilterInfo() {
        }

        public ToffeeFilterInfo(String name, String vertexShader, String fragmentShader) {
            mName = name;
            mVertexShader = vertexShader;
            mFragmentShader = fragmentShader;
        }
    }

    /**
     * No checks are made here; validation waits until onConfigGLResource.
     */
    public ToffeeFilterBaseRender(ToffeeFilterInfo info) {
        mFilterInfo = info;
    }

    private static void clearSurface() {
        BaseGLUtils.clear(0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * Returns -1 unless the info is complete and there is exactly one non-null TEXTURE_2D source.
     * Otherwise it adds the filters to the group before calling super and returns super's result.
     */
    @Override
    public int onConfigGLResource(SourceBaseSurface[] sources) {
        if (mFilterInfo == null || mFilterInfo.mName == null || mFilterInfo.mVertexShader == null || mFilterInfo.mFragmentShader == null) {
            LogDebug.e(TAG, "onConfigGLResource() error! (mFilterInfo == null || mFilterInfo.mName == null || mFilterInfo.mVertexShader == null || mFilterInfo.mFragmentShader == null)");

            return -1;
        }

        if (sources == null || sources.length != 1 || sources[0] == null || sources[0].getTextureType() != BaseGLUtils.TextureType.TEXTURE_2D) {
            LogDebug.e(TAG, "onConfigGLResource() error! (sources == null || sources.length != 1 || sources[0] == null || sources[0].getTextureType() != BaseGLUtils.TextureType.TEXTURE_2D)");

            return -1;
        }

        // Order matters here: getPreBaseFilter(0) is later cast to GPUImageOpacityFilter, so the
        // opacity filter must be added first. In this branch the supplied fragment shader is not
        // used.
        if (mFilterInfo.mName.equals("凌波微步")) {
            mBaseFilterGroup.addBaseFilter(new GPUImageOpacityFilter(BaseGLUtils.TextureType.TEXTURE_2D));
            mBaseFilterGroup.addBaseFilter(new BaseFilter(BaseGLUtils.TextureType.TEXTURE_2D));
        } else {
            // This vertex shader expects vertexMatrix and textureMatrix uniforms and the position
            // and inputTextureCoordinate attributes. The fragment shader must read the varying
            // textureCoordinate to link with it, as all the constants above do.
            mBaseFilterGroup.addBaseFilter(new BaseFilter(
                "uniform mat4 vertexMatrix;\n" +
                "uniform mat4 textureMatrix;\n" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = vertexMatrix * position;\n" +
                "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
                "}",
                mFilterInfo.mFragmentShader));
        }

        return super.onConfigGLResource(sources);
    }

    @Override
    public void onInitGLResource() {
        // Runs before the uniform lookups below, which query the main filter.
        super.onInitGLResource();

        // Reset on every initialisation, so the first-frame handling repeats after a re-init.
        mFirst = true;
        // Among the shaders in this class, only visualeffect_edge_glow_frag declares iResolution;
        // the others use iGlobalTime alone.
        mResolutionLocation = mBaseFilterGroup.getMainBaseFilter().getLocationOfUniform("iResolution");
        mGlobalTimeLocation = mBaseFilterGroup.getMainBaseFilter().getLocationOfUniform("iGlobalTime");

        // Source-alpha blending lets the pre-filter's output blend onto the existing target
        // contents instead of replacing them, which is what leaves trails once opacity drops.
        if (mFilterInfo.mName.equals("凌波微步")) {
            mBaseFilterGroup.getPreBaseFilter(0).setTransparent(true, BaseGLUtils.BlendSrcType.BLEND_SRC_ALPHA);
        }

        // The resolution is set in pixels from the first source, so the edge-glow kernel offset d
        // = 2 means 2 pixels.
        mBaseFilterGroup.getMainBaseFilter().setFloatVec2(mResolutionLocation, new float[] {
            mSourceBaseSurfaces[0].getSurfaceWidth(),
             mSourceBaseSurfaces[0].getSurfaceHeight()
        });
    }

    @Override
    public void preDrawTargetSurface(long timestamp) {
        // The first frame is cleared and drawn fully opaque; later frames blend at 0.25 over the previous ones.
        if (mFilterInfo.mName.equals("凌波微步") && mFirst) {
            // The queued glClear and opacity 1.0 make the first drawn frame start from an empty
            // buffer and land fully opaque, not faintly blended over stale contents.
            GPUImageOpacityFilter filter = (GPUImageOpacityFilter) mBaseFilterGroup.getPreBaseFilter(0);
            filter.runOnDraw(() -> android.opengl.GLES20.glClear(android.opengl.GLES20.GL_COLOR_BUFFER_BIT));
            filter.setOpacity(1.0f);
        }

        // Draws this frame with the settings chosen above.
        super.preDrawTargetSurface(timestamp);

        if (mFilterInfo.mName.equals("凌波微步") && mFirst) {
            ((GPUImageOpacityFilter) mBaseFilterGroup.getPreBaseFilter(0)).setOpacity(.25f);
            mFirst = false;
        }
    }

    /**
     * Feeds the shaders' clock. For example, fast_scale_frag repeats every 1/1.5 units of the
     * value given here. It needs onInitGLResource to have set mGlobalTimeLocation.
     */
    public void setCurrentTime(float time) {
        mBaseFilterGroup.getMainBaseFilter().setFloat(mGlobalTimeLocation, time);
    }

    /**
     * Only a size change on the first source updates iResolution, keeping pixel-based offsets such
     * as the edge-glow kernel correct after a resize.
     */
    @Override
    public void sourceSurfaceSizeChanged(final SourceBaseSurface source) {
        super.sourceSurfaceSizeChanged(source);
        if (source == mSourceBaseSurfaces[0]) {
            mBaseFilterGroup.getMainBaseFilter().setFloatVec2(mResolutionLocation, new float[] {
                source.getSurfaceWidth(),
                source.getSurfaceHeight()
            });
        }
    }

    /**
     * Public entry point to clearSurface, which clears to opaque black; it needs a current GL
     * context on the calling thread.
     */
    public static void clearToBlack() {
        clearSurface();
    }
}
