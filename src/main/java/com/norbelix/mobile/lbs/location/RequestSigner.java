/*
 * Signs request URIs with an API key, a secret and an MD5 hash. init must run before sign. init
 * takes the key from its argument or from manifest meta-data, and the secret from its argument or
 * from the app's signing-certificate SHA-1 plus the package name. initWithFallback can take the
 * key from a bundled dev.cer resource and passes a certificate-based secret to init. One static
 * MD5 digest is shared by all callers under a class lock.
 */
package com.norbelix.mobile.lbs.location;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import com.norbelix.mobile.lbs.location.hotspot.HotspotLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

public class RequestSigner {
	/**
	 * Created once in the static block. MessageDigest is not thread-safe, so sign takes a lock
	 * around each digest call.
	 */
	public static MessageDigest md5Digest;

	/**
	 * Static, so one successful init is seen by every instance, while apiKey and appSecret belong
	 * to each instance.
	 */
	public static boolean initialized;
	public String appSecret;
	public String apiKey;
	public String packageName;
	public boolean ready = false;

	static {
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the package name, api key, timestamp and an MD5 signature
	 * over path, query, key, timestamp and secret to the given uri.
	 */
	public final String sign(String uri) {
		final String apikey = this.apiKey;
		final String appsecret = this.appSecret;
		// Seconds since the epoch; sent as active_time and hashed into the signature.
		final long activetime = System.currentTimeMillis() / 1000;
		final String packagename = this.packageName;
		// pkg is placed first in the query, before any existing parameters, so it becomes part of
		// the signed query.
		if (uri.contains("?")) {
			int queryPos = uri.indexOf('?');
			uri = uri.substring(0, queryPos) + "?pkg=" + packagename + "&"
					+ uri.substring(queryPos + 1);
		} else {
			uri = uri + "?" + "pkg=" + packagename;
		}
		String scheme = "";
		int schemePos = uri.indexOf("//");
		if (schemePos != -1) {
			scheme = uri.substring(0, schemePos + 2);
			uri = uri.substring(schemePos + 2);
		}
		// split the host (kept in uri) from the path
		String path;
		int pathPos = uri.indexOf('/');
		if (pathPos != -1) {
			path = uri.substring(pathPos);
			uri = uri.substring(0, pathPos);
		} else {
			path = "/";
		}
		// query is what follows the '?'. It stays empty when nothing follows the '?'.
		int paramPos = path.indexOf('?');
		String query = "";
		if (paramPos != -1) {
			if (paramPos != path.length() - 1) {
				query = path.substring(paramPos + 1);
			}
			path = path.substring(0, paramPos);
		}
		String signText = path + "?" + query + "#" + apikey + "#" + activetime + "#"
				+ appsecret;
		final StringBuilder sb = new StringBuilder(40);
		try {
			byte[] digest;
			synchronized (RequestSigner.class) {
				digest = md5Digest.digest(signText.getBytes());
			}
			// Each byte becomes two lower-case hex digits; values below 16 get a leading 0, so
			// 0x0a gives 0a and the full digest gives 32 characters.
			for (byte b : digest) {
				int value = b & 0xff;
				if ((value >> 4) == 0) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(value));
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("md5 degest error:" + signText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If hashing threw, sb is still empty and sn is sent with no value.
		String md5 = sb.toString();
		// The uri is rebuilt from scheme, host, path and query, and apikey, active_time and sn are
		// appended last.
		StringBuilder finalUri = new StringBuilder().append(scheme).append(uri)
				.append(path).append("?").append(query);
		finalUri.append("&apikey=").append(apikey).append("&active_time=").append(activetime).append("&sn=");
		String signedUri = finalUri.append(md5).toString();
		if (HotspotLog.enabled)
			HotspotLog.logDebug("signature: uri  ====  " + signedUri);
		return signedUri;
	}

	/**
	 * Returns early without changes when the static flag is set and this instance already holds a
	 * key and a secret.
	 */
	public final void init(Context context, final String apikey,
			final String appsecret) {
		if (initialized && apiKey != null && apiKey.length() > 0
				&& this.appSecret != null && this.appSecret.length() > 0) {
			if (HotspotLog.enabled)
				HotspotLog.logDebug("signature *reinit*: appSecret:***"
						+ ",key:" + this.apiKey);
			return;
		}

		String key = null;
		try {
			key = apikey;
			// A null or empty argument falls back to the manifest meta-data key. If that is
			// missing too, init returns before any secret, package name or flag is set.
			if (key == null || key.length() == 0) {
				Bundle metaData = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA).metaData;
				if (metaData != null) {
					key = metaData.getString("com.qihoo.lbs.KEY");
				}
				if(key == null || key.length() == 0){
					if (HotspotLog.enabled)
						HotspotLog.logDebug("signature *fail*: apiKey null");
					return;
				}
			}
			this.apiKey = key;
		} catch (Throwable e) {
			e.printStackTrace();
			return;
		}

		String secret;

		// A given secret is used as is. Otherwise the secret is the colon-hex SHA-1 of the signing
		// certificate, a ';', and the package name.
		if (appsecret != null && appsecret.length() > 0) {
			secret = appsecret;
			this.appSecret = secret;
			if (HotspotLog.enabled) {
				String log = "signature: appSecret:***";
				HotspotLog.logDebug(log);
			}
		} else {
			// find certificate
			String pkg, sha1;
			sha1 = sha1Signature(context);
			pkg = context.getPackageName();
			
			secret = sha1 + ";" + pkg;
			this.appSecret = secret;
			if (HotspotLog.enabled) {
				String log = "signature: packageName:" + pkg + ",SHA1:" + sha1
						+ "-->appSecret:" + this.appSecret;
				HotspotLog.logDebug(log);
			}
		}
		// The flag and packageName are set only after both the key and the secret are in place.
		initialized = true;
		packageName = context.getPackageName();
	}

	/**
	 * Without an API key, a bundled dev.cer may supply SHA-1, package name and key as three
	 * ';'-separated fields; any other field count is ignored. Missing values come from the app's
	 * certificate and package name, and init receives sha1;name as its secret. Returns true even
	 * when init returns early for lack of a key.
	 */
	public final boolean initWithFallback(final Context context,
			final String apikey, final String appsecret, String channel) {
		try {
			String name = null, sha1 = null, key = apikey;
			
			if (key == null || key.length() == 0) {
				// load certificate
				String cert = loadDevCertificate();
				if (cert != null && cert.length() >0) {
					String[] ar = cert.split(";");
					if (ar != null && ar.length == 3) {
						sha1 = ar[0];
						name = ar[1];
						
						key = ar[2];
						if (HotspotLog.enabled) {
							String log = "location init: [*dev*]\tpackageName-->"
									+ name + ",SHA1-->" + sha1 + ",apikey-->" + key;
							HotspotLog.logDebug(log);
						}
					}
				}
			}
			if (sha1 == null || sha1.length() == 0) {
				sha1 = sha1Signature(context);
				if (sha1 == null || sha1.length() == 0) {
					return false;
				}
			}

			if (name == null || name.length() == 0) {
				name = context.getPackageName();
				if (name == null || name.length() == 0) {
					return false;
				}
			}
			init(context, key, sha1 + ";" + name);
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * toHexString sign-extends negative bytes, so 0xAB prints as ffffffab and only the last two
	 * digits are kept; 0x0A prints as a and gets a leading 0. Those two bytes give 0A:AB.
	 */
	public static String bytesToHexColon(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length << 1);
		int l = bytes.length;
		String s;
		for (int i = 0; i < l; i++) {
			s = Integer.toHexString(bytes[i]);
			int ls = s.length();
			if (ls == 1) {
				s = '0' + s;
			}
			if (ls > 2) {
				s = s.substring(ls - 2, ls);
			}
			sb.append(s.toUpperCase(Locale.US));
			if (i < l - 1) {
				sb.append(':');
			}
		}
		return sb.toString();
	}

	/**
	 * Parses only the first signing certificate as X.509 and returns the SHA-1 of its encoded form
	 * in colon-separated upper-case hex. Returns null when the digest step throws.
	 */
	public static String sha1Signature(Context context) {
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		int flags = PackageManager.GET_SIGNATURES;
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Signature[] signatures = packageInfo.signatures;

		byte[] cert = signatures[0].toByteArray();
		InputStream input = new ByteArrayInputStream(cert);
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		X509Certificate c = null;
		try {
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(c.getEncoded());
			String hexString = bytesToHexColon(publicKey);
			return hexString;
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Looks up dev.cer relative to this class's package, reads it in 4 KiB chunks, decodes it as
	 * URL-safe Base64 and returns the text. Returns null when the resource is absent or any step
	 * throws.
	 */
	public static String loadDevCertificate() {
		InputStream is = null;
		try {
			is = RequestSigner.class.getResourceAsStream("dev.cer");
			if (is != null) {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				byte[] buffer = new byte[0x1000];
				int read;
				while ((read = is.read(buffer, 0, buffer.length)) != -1) {
					bo.write(buffer, 0, read);
				}
				is.close();
				final byte[] content = Base64.decode(bo.toString(), Base64.URL_SAFE
						| Base64.NO_WRAP);
				bo.close();
				return new String(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
