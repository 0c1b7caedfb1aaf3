/*
 * Declares the callback interfaces that rendering code uses to report load and release results
 * upward; the instance variant also carries the name of the reporting render.
 */
package net.melraro.gdxImpl;

public class RDGdxNotify {
    /** 回到上层的通知接口 */
    public interface LibGdxInstanceListen
    {
        /**
         * 模型加载,释放等操作回包
         */
        public void notifyMsg(String argsName, final int nMsgCode, final int nStatCode, final String msgText);
    }

    /** 回到上层的通知接口 */
    public interface LibGdxManagerListen
    {
        /**
         * 模型加载,释放等操作回包
         */
        public void notifyMsg(final int nMsgCode, final int nStatCode, final String msgText);
        /**
         * RDGdxRender's loader forwards its engine listener's getDetectInfo calls here with the
         * same type.
         */
        public byte[] getDetectInfo(int type);
        public void notifyRenderComplete(Object sharedContext);
    }
}
