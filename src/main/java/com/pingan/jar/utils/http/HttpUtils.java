/*
 * Sends HTTP GET and POST requests, multipart uploads and file downloads through shared client
 * singletons, and returns the response as a JSONObject, a String or a file on disk. Each request
 * method first checks connectivity, except uploadFileWithProgress. It then builds the request,
 * adds headers through createSignRequest or createSignRequestByeUrl, and picks the HTTPS or plain
 * client by whether the URL starts with "https". It reads the body on status 200. The multipart
 * methods all share the one BOUNDARY value. SSLSocketFactoryEx builds TLS sockets from a trust
 * manager supplied by CertficateHelp.
 */
package com.pingan.jar.utils.http;

import android.net.Uri;
import android.text.TextUtils;

import com.lidroid.paxutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.paxutils.http.client.multipart.content.ContentBody;
import com.lidroid.paxutils.http.client.multipart.content.FileBody;
import com.lidroid.paxutils.http.client.multipart.content.StringBody;
import com.pingan.common.core.http.core.CertficateHelp;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.common.CustomMultipartEntity;
import com.pingan.jar.utils.file.FileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	/**
	 * Log tag used by every ZNLog call in this class.
	 */
	public static final String TAG = "HttpUtils";
	/**
	 * Made once when the class loads, so every multipart request in the process uses the same
	 * boundary both in its Content-Type header and in its body.
	 */
	public static final String BOUNDARY = "----ZhiNiao" + UUID.randomUUID().toString();

	/**
	 * Thrown by the request methods when isConnected reports no network, before any request is
	 * built.
	 */
	public static class NoNetworkException extends Exception {

		private static final long serialVersionUID = 1L;

		public NoNetworkException() {
			super();
		}

		public NoNetworkException(String s) {
			super(s);
		}
	}

	public static boolean isConnected() {
		return NetworkUtils.isNetworkConnected();
	}

	/**
	 * Wraps the entity stream in a GZIPInputStream only when the Content-Encoding header contains
	 * "gzip", matched without regard to case; otherwise it returns the raw stream. Only the audio,
	 * video and progress upload methods read responses through this.
	 */
	private static InputStream getResponseContent(HttpResponse httpResponse) throws IOException {
		InputStream in = httpResponse.getEntity().getContent();
		Header enc = httpResponse.getFirstHeader("Content-Encoding");
		if (enc != null && enc.getValue() != null
				&& enc.getValue().toLowerCase(java.util.Locale.US).contains("gzip")) {
			return new GZIPInputStream(in);
		}
		return in;
	}

	/**
	 * A null request or a null list returns at once, so no headers at all are added. An empty list
	 * skips the signed header but still adds the encoding and cache headers.
	 */
	private static void createSignRequest(HttpRequestBase base,
			List<NameValuePair> nameValuePairList) {
		if (base == null || nameValuePairList == null)
			return;

		if (nameValuePairList.size() > 0) {
			// Values for duplicate names overwrite earlier ones, so only the last value of a
			// repeated name reaches the signature map.
			HashMap<String, String> headerMap = new HashMap<String, String>();
			for (NameValuePair nameValuePair : nameValuePairList) {
				headerMap.put(nameValuePair.getName(), nameValuePair.getValue());
			}
			// The result of HttpDataSource.getHeaderMap for the pair map is sent as a single
			// header literally named "headerMap".
			base.addHeader("headerMap", HttpDataSource.getInstance()
					.getHeaderMap(headerMap));
		}
		// Asks for gzip, which the GET, POST and uploadFile methods rely on because they always
		// read the body as gzip.
		base.addHeader("Accept-Encoding", "gzip");
		base.setHeader("Cache-Control", "no-cache");
	}

	/**
	 * 
	 * @param url
	 * @param nameValuePairList
	 * @return
	 * @throws NoNetworkException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static JSONObject requestGet(String url,
			List<NameValuePair> nameValuePairList) throws NoNetworkException,
			IOException, JSONException {
		// Passing null for the sign list makes the overload below sign with the query pairs
		// themselves.
		return requestGet(url, nameValuePairList, null);
	}
	/**
	 * 
	 * @param url
	 * @param nameValuePairList
	 * @param nameValuePairListForSign 签名list
	 * @return
	 * @throws NoNetworkException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static JSONObject requestGet(String url,
			List<NameValuePair> nameValuePairList, List<NameValuePair> nameValuePairListForSign) throws NoNetworkException,
			IOException, JSONException {

		// Any failed connectivity check stops here with NoNetworkException before the URL is
		// built.
		if (!isConnected()) {
			throw new NoNetworkException("未检测到可用网络");
		}
		if (url == null || nameValuePairList == null) {
			System.out.println("ddd=====================================");
			System.out
					.println((url == null) + "===================" + (nameValuePairList == null));
			System.out.println("ddd=====================================");
		}
		// size is the index of the last pair. For pairs (a,1),(b,2), size is 1: the loop appends
		// "a=1&" and the block below appends "b=2", giving "url?a=1&b=2". An empty list gives size
		// -1 and the URL "url?". Names and values are appended as given, without URL encoding.
		int size = nameValuePairList.size() - 1;
		StringBuilder get = new StringBuilder(url + "?");
		for (int i = 0; i < size; i++) {
			get.append(nameValuePairList.get(i).getName()).append("=")
					.append(nameValuePairList.get(i).getValue()).append("&");
		}
		if (size >= 0) {
			get.append(nameValuePairList.get(size).getName()).append("=")
					.append(nameValuePairList.get(size).getValue());
		}

		HttpGet httpGet = new HttpGet(get.toString());
		System.out.println("====>" + get.toString());
		// The separate sign list is used when given, so the signature can cover pairs that differ
		// from those in the query string.
		if(nameValuePairListForSign != null) 
			createSignRequest(httpGet, nameValuePairListForSign);
		else
			createSignRequest(httpGet, nameValuePairList);

		HttpResponse httpResponse;
		// The match is case-sensitive, so only a lowercase "https" prefix selects the HTTPS
		// client.
		if (url.startsWith("https")) {
			httpResponse = HttpsInit.getInstance().getHttpsClient().execute(httpGet);
		} else {
			httpResponse = HttpInit.getInstance().getHttpClient().execute(httpGet);
		}

		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			byte[] data = new byte[1024];
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			// The body is always decoded as gzip, whatever the Content-Encoding header says, so
			// the server must send it compressed or the stream constructor throws IOException.
			GZIPInputStream gzip = new GZIPInputStream(new BufferedInputStream(
					httpResponse.getEntity().getContent(), 32));
			int len = 0;
			while ((len = gzip.read(data, 0, 1024)) != -1) {
				bOut.write(data, 0, len);
			}

			String jsonStr = new String(bOut.toByteArray(), "UTF-8");
			bOut.flush();
			bOut.close();

			ZNLog.i(TAG, "json str:" + jsonStr);
			JSONObject json = new JSONObject(jsonStr);
			gzip.close();
			return json;
		} else {
			ZNLog.e(TAG, httpResponse.getStatusLine().getStatusCode() + ":" + url);
			throw new IOException("HTTP请求："
					+ get.toString()
					+ " 返回码："
					+ httpResponse.getStatusLine()
							.getStatusCode());
		}
	}

	/**
	 * 
	 * @param url
	 * @param nameValuePairList
	 * @return
	 * @throws JSONException
	 * @throws NoNetworkException
	 * @throws IOException
	 */
	public static JSONObject requestPost(String url,
			List<NameValuePair> nameValuePairList) throws JSONException,
			NoNetworkException, IOException {
		// Unlike requestGet, a non-200 status is only logged and the method returns null, so
		// callers must check for null.
		if (!isConnected()) {
			throw new NoNetworkException("未检测到可用网络");
		}

		HttpPost httpPost = new HttpPost(url);
		// The same pairs both sign the request and form the UTF-8 URL-encoded body set on the next
		// line.
		createSignRequest(httpPost, nameValuePairList);

		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList, HTTP.UTF_8));
		HttpResponse httpResponse;
		if (url.startsWith("https")) {
			httpResponse = HttpsInit.getInstance().getHttpsClient().execute(httpPost);
		} else {
			httpResponse = HttpInit.getInstance().getHttpClient().execute(httpPost);
		}

		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			byte[] data = new byte[1024];
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			// As in requestGet, the response must be gzip-compressed for this read to succeed.
			GZIPInputStream gzip = new GZIPInputStream(new BufferedInputStream(
					httpResponse.getEntity().getContent(), 32));
			int len = 0;
			while ((len = gzip.read(data, 0, 1024)) != -1) {
				bOut.write(data, 0, len);
			}

			String jsonStr = new String(bOut.toByteArray(), "UTF-8");
			bOut.flush();
			bOut.close();

			ZNLog.i(TAG, "json str:" + jsonStr);

			JSONObject json = new JSONObject(jsonStr);
			gzip.close();
			return json;
		} else {
			ZNLog.e(TAG, httpResponse.getStatusLine().getStatusCode() + ":" + url);
		}
		return null;
	}

	public static JSONObject uploadFile(String url,
			List<NameValuePair> nameValuePairList, String fileElementName,
			File file) throws NoNetworkException, IOException, JSONException {
		if (!isConnected()) {
			throw new NoNetworkException("未检测到可用网络");
		}

		// The multipart body is assembled by hand into a file, not built as an entity in memory.
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Cache-Control", "no-cache");
		httpPost.setHeader("Content-Type", "multipart/form-data; boundary="
				+ BOUNDARY);

		// Each pair becomes "--BOUNDARY\r\nContent-Disposition: form-data;
		// name=\"n\"\r\n\r\nv\r\n".
		StringBuilder str = new StringBuilder();

		for (NameValuePair nameValuePair : nameValuePairList) {
			str.append("--").append(BOUNDARY).append("\r\n");
			str.append("Content-Disposition: form-data; name=\"")
					.append(nameValuePair.getName()).append("\"");
			str.append("\r\n").append("\r\n");
			str.append(nameValuePair.getValue());
			str.append("\r\n");
		}

		// 文件部分的头
		str.append("--").append(BOUNDARY).append("\r\n");
		// The file part uses fileElementName as its field name and the source file's name as
		// filename, with a generic binary content type.
		str.append("Content-Disposition: form-data; name=\"")
				.append(fileElementName).append("\"").append("; filename=\"")
				.append(file.getName()).append("\"");
		str.append("\r\n").append("Content-Type: application/octet-stream\r\n");
		str.append("\r\n");

		// The staging path is the app files directory path joined directly to fileElementName with
		// no separator added, so two uploads with the same element name write to the same file.
		FileOutputStream outputStream = new FileOutputStream(
				CommonUtil.getContext().getFilesDir().getAbsolutePath() + fileElementName);
		outputStream.write(str.toString().getBytes("UTF-8"));
		FileInputStream fileInputStream = new FileInputStream(file);
		byte[] data = new byte[1024];
		int length = 0;
		while ((length = fileInputStream.read(data, 0, 1024)) != -1) {
			outputStream.write(data, 0, length);
		}
		// The closing delimiter "\r\n--BOUNDARY--\r\n" ends the file bytes and the whole body.
		str = new StringBuilder();
		str.append("\r\n--").append(BOUNDARY).append("--\r\n");
		outputStream.write(str.toString().getBytes("UTF-8"));
		outputStream.flush();
		outputStream.close();
		fileInputStream.close();

		// The staged file's length becomes the entity's Content-Length, so the file must be fully
		// written and closed before this point.
		File input = new File(CommonUtil.getContext().getFilesDir().getAbsolutePath()
				+ fileElementName);
		httpPost.setEntity(new InputStreamEntity(new BufferedInputStream(
				new FileInputStream(input)), input.length()));

		// Signing comes after the entity is set but only adds headers, so the order does not
		// change the body.
		createSignRequest(httpPost, nameValuePairList);

		HttpResponse httpResponse;
		if (url.startsWith("https")) {
			httpResponse = HttpsInit.getInstance().getHttpsClient().execute(httpPost);
		} else {
			httpResponse = HttpInit.getInstance().getHttpClient().execute(httpPost);
		}

		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			byte[] bytes = new byte[1024];
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			// The response is read as gzip unconditionally, like requestGet.
			GZIPInputStream gzip = new GZIPInputStream(new BufferedInputStream(httpResponse.getEntity()
					.getContent(), 32));
			int len = 0;
			while ((len = gzip.read(bytes, 0, 1024)) != -1) {
				bOut.write(bytes, 0, len);
			}
			String jsonStr = new String(bOut.toByteArray(), "UTF-8");

			bOut.flush();
			bOut.close();

			ZNLog.i(TAG, "json str:" + jsonStr);

			JSONObject json = new JSONObject(jsonStr);
			gzip.close();
			return json;
		} else {
			ZNLog.e(TAG, httpResponse.getStatusLine().getStatusCode() + ":" + url);
			throw new IOException("HTTP请求：" + url
					+ " 返回码：" + httpResponse.getStatusLine()
							.getStatusCode());
		}
	}
	
	
	/**
	 * 上传音频扩展
	 * @param url
	 * @param nameValuePairList
	 * @param fileElementName
	 * @param file
	 * @return
	 * @throws NoNetworkException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static String uploadAudioFile(String url,
			List<NameValuePair> nameValuePairList, String fileElementName,
			File file) throws NoNetworkException, IOException, JSONException {
		if (!isConnected()) {
			throw new NoNetworkException("未检测到可用网络");
		}

		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Cache-Control", "no-cache");
		httpPost.setHeader("Content-Type", "multipart/form-data; boundary="
				+ BOUNDARY);

		StringBuilder str = new StringBuilder();

		for (NameValuePair nameValuePair : nameValuePairList) {
			str.append("--").append(BOUNDARY).append("\r\n");
			str.append("Content-Disposition: form-data; name=\"")
					.append(nameValuePair.getName()).append("\"");
			str.append("\r\n").append("\r\n");
			str.append(nameValuePair.getValue());
			str.append("\r\n");
		}

		// 文件部分的头
		str.append("--").append(BOUNDARY).append("\r\n");
		// The file field name is fixed as "recordFile". Here fileElementName only names the
		// staging file.
		str.append("Content-Disposition: form-data; name=\"")
				.append("recordFile").append("\"").append("; filename=\"")
				.append(file.getName()).append("\"");
		str.append("\r\n").append("Content-Type: application/octet-stream\r\n");
		str.append("\r\n");

		// Stages the body at the same kind of path as uploadFile, so the two methods share a
		// staging file when given the same element name.
		FileOutputStream outputStream = new FileOutputStream(
				CommonUtil.getContext().getFilesDir().getAbsolutePath() + fileElementName);
		outputStream.write(str.toString().getBytes("UTF-8"));
		FileInputStream fileInputStream = new FileInputStream(file);
		byte[] data = new byte[1024];
		int length = 0;
		while ((length = fileInputStream.read(data, 0, 1024)) != -1) {
			outputStream.write(data, 0, length);
		}
		str = new StringBuilder();
		str.append("\r\n--").append(BOUNDARY).append("--\r\n");
		outputStream.write(str.toString().getBytes("UTF-8"));
		outputStream.flush();
		outputStream.close();
		fileInputStream.close();

		File input = new File(CommonUtil.getContext().getFilesDir().getAbsolutePath()
				+ fileElementName);
		httpPost.setEntity(new InputStreamEntity(new BufferedInputStream(
				new FileInputStream(input)), input.length()));

		createSignRequest(httpPost, nameValuePairList);

		HttpResponse httpResponse;
		if (url.startsWith("https")) {
			httpResponse = HttpsInit.getInstance().getHttpsClient().execute(httpPost);
		} else {
			httpResponse = HttpInit.getInstance().getHttpClient().execute(httpPost);
		}

		// On status 200 the raw body text is returned without JSON parsing. Any other status
		// throws IOException carrying the URL and code.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			byte[] bytes = new byte[1024];
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			// This response is returned as a string rather than parsed; a gzip body is decoded
			// first.
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					getResponseContent(httpResponse));
			int len = 0;
			while ((len = bufferedInputStream.read(bytes, 0, 1024)) != -1) {
				bOut.write(bytes, 0, len);
			}
			String jsonStr = new String(bOut.toByteArray(), "UTF-8");

			bOut.flush();
			bOut.close();

			ZNLog.i(TAG, "json str:" + jsonStr);

			return jsonStr;
		} else {
			ZNLog.e(TAG, httpResponse.getStatusLine().getStatusCode() + ":" + url);
			throw new IOException("HTTP请求：" + url
					+ " 返回码：" + httpResponse.getStatusLine()
							.getStatusCode());
		}
	}
	
	/**
	 * 上传视频扩展
	 * @param url
	 * @param nameValuePairList
	 * @param fileElementName
	 * @param file
	 * @param listener
	 * @return
	 * @throws NoNetworkException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static String uploadVideoFile(String url,
			List<NameValuePair> nameValuePairList, String fileElementName,
			File file, CustomMultipartEntity.ProgressListener listener) throws NoNetworkException,
			IOException, JSONException {
		// Holds either the response text or a kept exception message; it stays "" when neither
		// applies.
		String str = "";
		if (!isConnected()) {
			throw new NoNetworkException("未检测到可用网络");
		}
		System.out.println("HttpUtils --> url:" + url);
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Cache-Control", "no-cache");
		String unique = BOUNDARY;
		String Content_Type = "multipart/form-data; boundary=" + unique;
		httpPost.setHeader("Content-Type", Content_Type);
		// The boundary handed to the entity matches the Content-Type header set just above, which
		// the server needs to split the parts.
		CustomMultipartEntity multipart = new CustomMultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, unique,
				Charset.forName("UTF-8"), listener);

		for (NameValuePair nameValuePair : nameValuePairList) {
			multipart.addPart(nameValuePair.getName(), new StringBody(
					nameValuePair.getValue()));
		}

		HttpResponse httpResponse = null;
		ContentBody fileBody = new FileBody(file, file.getName(),
				"application/octet-stream", null);
		// The file field name is fixed as "videoFile", so fileElementName goes unused in this
		// method.
		multipart.addPart("videoFile", fileBody);

		httpPost.setEntity(multipart);
		createSignRequest(httpPost, nameValuePairList);

		// Exceptions from execute are caught and their message saved rather than rethrown, so
		// network failures come back as a string.
		try {
			if (url.startsWith("https")) {
				httpResponse = HttpsInit.getInstance().getUploadClient().execute(httpPost);
			} else {
				httpResponse = HttpInit.getInstance().getUploadClient().execute(httpPost);
			}
			ZNLog.i(TAG, "httpResponse:" + httpResponse.toString());
		} catch (Exception e) {
			ZNLog.e(TAG, "http execute:" + e.getMessage());
			str += e.getMessage();
		}

		// With no response, the saved message is returned only if it contains "closed", "failed",
		// "hostname" or "timed". For example, "Connection timed out" is kept, while a null message
		// becomes "null" and is cleared to "".
		if (httpResponse == null) {
			// 仅保留连接类错误信息
			if (str != null && (str.contains("closed") || str.contains("failed") || str.contains("hostname") || str.contains("timed"))) {
			} else {
				str = "";
			}
		} else {
			// A response with a non-200 status still throws, unlike the exception path above.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte[] bytes = new byte[1024];
				ByteArrayOutputStream bOut = new ByteArrayOutputStream();
				BufferedInputStream bufferedInputStream = new BufferedInputStream(
						getResponseContent(httpResponse));
				int len = 0;
				while ((len = bufferedInputStream.read(bytes, 0, 1024)) != -1) {
					bOut.write(bytes, 0, len);
				}
				str = new String(bOut.toByteArray(), "UTF-8");
				bOut.flush();
				bOut.close();

				ZNLog.i(TAG, "===json str:" + str);
				System.out.println("===HttpUtils --> out str:" + str);
			} else {
				ZNLog.e(TAG, httpResponse.getStatusLine().getStatusCode()
						+ ":" + url);
				throw new IOException("HTTP请求：" + url
						+ " 返回码："
						+ httpResponse.getStatusLine().getStatusCode());
			}
		}
		
		return str;
	}

	/**
	 * 根据url参数为请求添加签名头
	 * 
	 * @param url
	 * @param base
	 */
	private static void createSignRequestByeUrl(String url, HttpRequestBase base) {

		// Returns without adding any header when the URL is empty, has no '?', the request is
		// null, or the parsed Uri is not hierarchical.
		if (TextUtils.isEmpty(url))
			return;
		if (!url.contains("?"))
			return;
		if (base == null)
			return;

		// 取得参数列表
		Uri uri = Uri.parse(url);
		if (uri == null)
			return;

		// 获取参数
		if (!uri.isHierarchical())
			return;
		HashMap<String, String> headerMap = new HashMap<String, String>();
		// getQueryParameter returns the first value of a repeated name, so "?k=1&k=2" signs k as
		// "1".
		Set<String> set = uri.getQueryParameterNames();
		for (String s : set) {
			headerMap.put(s, uri.getQueryParameter(s));
		}

		base.addHeader("headerMap", HttpDataSource.getInstance()
				.getHeaderMap(headerMap));
	}

	public static void downloadFile(String url, String path)
			throws NoNetworkException, IOException {
		if (!isConnected()) {
			throw new NoNetworkException("未检测到可用网络");
		}
		// Data is written to path plus ".tmp" first and handed to FileUtils.renameFile only after
		// the copy completes.
		String tmpPath = path + ".tmp";
		ZNLog.i(TAG, "start to download file,url" + url + ",tmpPath:"
				+ tmpPath);

		HttpGet httpGet = new HttpGet(url);
		// The signature comes from the URL's own query parameters. Accept-Encoding is not
		// requested here, and the body is copied as raw bytes with no gzip decoding.
		createSignRequestByeUrl(url, httpGet);
		httpGet.setHeader("Cache-Control", "no-cache");

		HttpResponse httpResponse;
		if (url.startsWith("https")) {
			httpResponse = HttpsInit.getInstance().getHttpsClient().execute(httpGet);
		} else {
			httpResponse = HttpInit.getInstance().getHttpClient().execute(httpGet);
		}

		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			byte[] bytes = new byte[1024];
			// FileUtils.createNewFile prepares the temp file. Any IOException during the copy
			// leaves the temp file at tmpPath and skips the rename.
			File file = FileUtils.createNewFile(tmpPath);
			FileOutputStream outputStream = new FileOutputStream(file);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					httpResponse.getEntity().getContent(), 32);
			int len = 0;
			while ((len = bufferedInputStream.read(bytes, 0, 1024)) != -1) {
				outputStream.write(bytes, 0, len);
			}
			outputStream.flush();
			outputStream.close();
			FileUtils.renameFile(tmpPath, path);
			ZNLog.i(TAG, "image download sucess");
		} else {
			ZNLog.e(TAG, httpResponse.getStatusLine().getStatusCode() + ":" + url);
			throw new IOException("HTTP请求：" + url.toString()
					+ " 返回码：" + httpResponse.getStatusLine()
							.getStatusCode());
		}
	}

	/**
	 * 上传文件，带进度条
	 * 
	 * @param url
	 * @param nameValuePairList
	 * @param fileElementName
	 * @param file
	 * @param listener
	 * @return
	 * @throws NoNetworkException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static String uploadFileWithProgress(String url,
			List<NameValuePair> nameValuePairList, String fileElementName,
			File file, CustomMultipartEntity.ProgressListener listener) throws NoNetworkException,
			IOException, JSONException {
		// Unlike the other upload methods, this one does not check connectivity first.
		String str = "";
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Cache-Control", "no-cache");
		String unique = BOUNDARY;
		String Content_Type = "multipart/form-data; boundary=" + unique;
		httpPost.setHeader("Content-Type", Content_Type);
		CustomMultipartEntity multipart = new CustomMultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, unique,
				Charset.forName("UTF-8"), listener);
		for (NameValuePair nameValuePair : nameValuePairList) {
			multipart.addPart(nameValuePair.getName(), new StringBody(
					nameValuePair.getValue()));
		}
		// A null or nonexistent file is left out, so the request then carries only the text
		// fields.
		if (null != file && file.exists()) {
			ContentBody fileBody = new FileBody(file, file.getName(),
					"application/octet-stream", null);
			multipart.addPart(fileElementName, fileBody);
		}

		// Signing before or after setEntity makes no difference here, because signing only adds
		// headers.
		createSignRequest(httpPost, nameValuePairList);

		httpPost.setEntity(multipart);

		HttpResponse httpResponse = null;
		try {
			if (url.startsWith("https")) {
				httpResponse = HttpsInit.getInstance().getUploadClient().execute(httpPost);
			} else {
				httpResponse = HttpInit.getInstance().getUploadClient().execute(httpPost);
			}

			// Returns the body text for any status code, not only 200, so the caller must
			// interpret error bodies.
			if (null == httpResponse)
				return "";

			// The body is gzip-decoded when so encoded and returned regardless of status code.
			InputStream inputStream = getResponseContent(httpResponse);
			byte[] bytes = new byte[1024];
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			int len = 0;
			while ((len = inputStream.read(bytes, 0, 1024)) != -1) {
				bOut.write(bytes, 0, len);
			}
			str = new String(bOut.toByteArray(), "UTF-8");
			bOut.flush();
			bOut.close();

			return str;
		} catch (Exception e) {
			// Every exception, including IOException from reading the body, is logged and
			// swallowed. The method then returns str, which is "" unless the body was fully read.
			ZNLog.e(TAG, "http execute:" + e.getMessage());
		}

		return str;
	}

	public static class SSLSocketFactoryEx extends SSLSocketFactory {

		/**
		 * A new TLS context is created per factory instance, and it, rather than the superclass,
		 * makes every socket this factory returns.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// Trust decisions come solely from CertficateHelp's trust manager. No key managers are
			// given, so no client certificate is offered.
			X509TrustManager tm = CertficateHelp.getTrustManager();

			sslContext.init(null, new TrustManager[] { tm }, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException {
			// Wraps an existing socket, used when layering TLS over a plain connection, and then
			// checks the host against the inherited hostname verifier. A mismatch throws
			// IOException before the socket is returned.
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
					.createSocket(socket, host, port, autoClose);
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			// Unconnected sockets come from the same context but get no hostname check here.
			return sslContext.getSocketFactory().createSocket();
		}
	}

	/**
	 * 解析url参数
	 * 
	 * @param url
	 * @param parameterName
	 * @return
	 */
	public static String getUrlParameter(URI url, String parameterName) {
		String value = "";

		// Decodes the URI's query as UTF-8 pairs.
		List<NameValuePair> parameters = URLEncodedUtils.parse(url, "UTF-8");

		// The loop does not stop at the first match, so the last value wins. For "?k=1&k=2",
		// asking for "k" gives "2". A missing name gives "".
		for (NameValuePair nameValuePair : parameters) {
			if (nameValuePair.getName().equals(parameterName)) {
				value = nameValuePair.getValue();
			}
		}
		return value;
	}
}
