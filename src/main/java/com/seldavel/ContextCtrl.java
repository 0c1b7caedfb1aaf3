/*
 * Keeps one process-wide native context alive through a static reference count guarded by a shared
 * lock. init counts the caller and creates and begins the context only when none exists. uninit
 * drops the caller and ends the context once the count reaches zero. Both public methods lock
 * m_obj, so the count and the context always change together.
 */
package com.seldavel;

import app.logging.StringBuilderFactory;

import com.norratro.LogMessageUtil;
import com.hw.filter.LogAppender;
import com.nativecore.core.ConLoad;

public class ContextCtrl {
	
	public int init(String path, int logstyle, String logpath, int nLogCache) {
		synchronized (m_obj) {
			return SystemInit(path, logstyle, logpath, nLogCache);
		}
	}
	
	public int uninit() {
		synchronized (m_obj) {
			return SystemDone();
		}
	}
	
	private int SystemDone() {
		LogMessageUtil.appendAndLog(StringBuilderFactory.create("SystemDone m_ref= "), m_ref, TAG);	
		// Decrementing first means only the last matching uninit gets past here; after two inits,
		// the first uninit leaves the count at 1 and returns.
		if (--m_ref > 0) {
			LogMessageUtil.appendAndLog(StringBuilderFactory.create("SystemDone ref>0 not done return directly m_ref "), m_ref, TAG);	
			return 0;
		}
		
		if(null != m_ContextCore) {
		    m_ContextCore.EndLoad();
		    m_ContextCore = null;
		    m_ref = 0;
		}

		LogMessageUtil.appendAndLog(StringBuilderFactory.create("SystemDone end m_ref "), m_ref, TAG);	
		return 0;
	}
	
	private int SystemInit(String path, int logstyle, String logpath, int nLogCache){
		LogMessageUtil.appendAndLog(StringBuilderFactory.create("SystemInit m_ref= ").append(m_ref).append(" path ").append(path)
				.append(" logstyle ").append(logstyle).append(" logpath ").append(logpath).append(" nLogCache "), nLogCache, TAG);
		// The caller is counted before the existence check, so each init on a live context needs
		// its own uninit.
		m_ref++;
		if (null != m_ContextCore) {
			LogAppender.appendAndLogError(StringBuilderFactory.create("m_SystemCore has been created return directly m_ref "), m_ref, TAG);	
			return 0;
		}
		
		m_ContextCore = new ConLoad();
		int ret = m_ContextCore.BeginContext(path, logstyle, logpath, nLogCache);
		if (ret != 0) {
			// A failed begin undoes this call's count and drops the half-made context, so a later
			// init tries creation again.
			m_ref--;
			m_ContextCore = null;
			LogAppender.appendAndLogError(StringBuilderFactory.create("m_SystemCore ContextCreate fail m_ref "), m_ref, TAG);	
		} else {
			m_ref = 1;
			LogMessageUtil.appendAndLog(StringBuilderFactory.create("SystemInit end m_ref "), m_ref, TAG);	
		}
		
		return ret;
	}
	
	
	
	private final static String TAG = "ContextCtrl";
	private static Object m_obj = new Object();
	private static int m_ref = 0;
	private static ConLoad m_ContextCore = null;
}
