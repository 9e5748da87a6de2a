package com.lordatra.dexpack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpRequestHelper {
	private static char[] charTable;
	private static long xorKey;
	private static int stateCounter ;
	private static int rotationState = 1;

	static {
		initCharTable();
	}

	private static ClientConnectionManager connectionManager ;
	private static HttpParams httpParams;
	private static SchemeRegistry schemeRegistry ;

	private static int connectTimeoutSeconds = 10;
	private static int socketTimeoutSeconds = 5;
	private static int timeoutMillisValue = 10; //10 secs request timeout
	private static String responseCharSet = decodeString(820, 5, '\uc4f7').intern();
	private static int maxRetries = 2;
	private static int lastResultCode = 200;
	private static int httpPort = 80;
	private static int httpsPort = 443;

	private static String deviceIdHeaderValue = "";
	private static String localIpAddress = null;

	static {
		rotationState = (stateCounter + 39) % 128;
	}

	private static String buildAppIdentifier(Context context)
			throws PackageManager.NameNotFoundException {
		stateCounter = (rotationState + 1) % 128;

		String str = "";
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		if (info != null) {
			str = context.getPackageName() +
					decodeString(82, 1, '\u0000').intern() +
					info.versionName;
			rotationState = (stateCounter + 67) % 128;
		}
		return str;
	}

	public static int getStatusSuccessCode() {
		int counter = stateCounter;
		rotationState = (counter + 89) % 128;

		lastResultCode = 100012;
		rotationState = (counter + 21) % 128;

		return 100012;
	}

	public static JSONObject sendGetRequest(Context context, String toUrl, boolean useProxy) throws Exception{
		decodeString(9, 13, '\000').intern();
		JSONObject jsonObject = new JSONObject();
		connectTimeoutSeconds = cusdmi.getSampleRate();
		maxRetries = cusdmi.getRetryCount3();
		String urldisplay = toUrl;
		Exception ex = null;
		int retryCount = 0;
		while (true) {
			try {
				lastResultCode = 200;
				// handle default port
				configureClient(toUrl);
				// Get a client with a connection manager which will handle
				// multiple thread requests
				DefaultHttpClient httpclient = new DefaultHttpClient(connectionManager, httpParams);
				// if not using proxy then set the route planner
				if (!useProxy) {
					httpclient.setRoutePlanner(new DefaultHttpRoutePlanner(schemeRegistry));
				}
				HttpGet httpget = new HttpGet(urldisplay);
				httpget.setHeader(decodeString(162, 12, '\000').intern(), decodeString(174, 16, '\000').intern());
				httpget.setHeader(decodeString(190, 13, '\000').intern(), decodeString(203, 7, '\000').intern());
				httpget.setHeader(decodeString(210, 9, '\000').intern(), buildAppIdentifier(context));

				String freeStorage = getStorageSize();
				if (!freeStorage.isEmpty()) {
					httpget.setHeader(decodeString(219, 11, '\ud67b').intern(), freeStorage);
				}

				String halfHourToken = DeviceInfo2.currentHalfHourToken();
				if (halfHourToken == null) {
					throw new Exception(decodeString(230, 21, '\ub3d9').intern());
				}
				String auth = DeviceInfoUploader.getToken();
				if (auth != null) {
					rotationState = (stateCounter + 107) % 128;
					if (!auth.isEmpty()) {
						httpget.setHeader(decodeString(251, 10, '\u0000').intern(), DeviceInfoUploader.getToken());
					}
				}
				if (deviceIdHeaderValue.isEmpty()) {
					rotationState = (stateCounter + 1) % 128;

					com.lordatra.smi.dmicus2.getInstance();
					deviceIdHeaderValue = com.lordatra.smi.dmicus2.getDecryptedValue();
				}
				httpget.setHeader(decodeString(261, 13, '\u118c').intern(), deviceIdHeaderValue);
				httpget.setHeader(decodeString(274, 19, '\000').intern(), halfHourToken);
				StringBuilder sb = new StringBuilder()
						.append(DeviceDetails.dmicus3.lookupName)
						.append(Build.VERSION.RELEASE);
				httpget.setHeader(decodeString(293, 9, '\u2427').intern(), sb.toString());
				decodeString(310, 24, '\000').intern();
				TokenProvider.getToken();
				httpget.setHeader(decodeString(334, 20, '\000').intern(), TokenProvider.getToken());
				if (cusdmi.isSessionReady()) {
					rotationState = (stateCounter + 65) % 128;

					httpget.setHeader(decodeString(354, 8, '\000').intern(), decodeString(362, 1, '\000').intern());
				} else {
					httpget.setHeader(decodeString(354, 8, '\000').intern(), decodeString(363, 1, '\u314e').intern());
				}

				httpget.setHeader(decodeString(421, 6, '\000').intern(),
						decodeString(174, 16, '\000').intern());
				httpget.setHeader(decodeString(427, 12, '\ue0e4').intern(), String.valueOf(isInstallerAllowed(false)));
				String locIpHeader = decodeString(439, 9, '\u357d').intern();
				if (localIpAddress == null) {
					rotationState = (stateCounter + 23) % 128;
					localIpAddress = getLocalIpAddress();
				}
				httpget.setHeader(locIpHeader, localIpAddress);
				Timer timer = null;
				if (Build.VERSION.SDK_INT >= 21) {
					// on API 21+ the timeout is enforced by aborting the request from a timer
					final HttpGet request = httpget;

					final TimerTask task = new TimerTask() {
						private int taskCounter;
						private long cipherKey = 6963750196913833801L;
						private int taskState = 1;

						private String decode(String encoded) {
							char[] chars = null;
							if (encoded != null) {
								taskCounter = (taskState + 73) % 128;
								chars = encoded.toCharArray();
							}
							char[] decoded = StringCipher.decode(cipherKey, chars);
							for (int i = 4; i < decoded.length; i++) {
								decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
								taskCounter = (taskState + 35) % 128;
							}
							return new String(decoded, 4, decoded.length - 4);
						}

						@Override
						public final void run() {
							taskCounter = (taskState + 31) % 128;
							if (request == null) {
								return;
							}
							decode("")
									.intern();
							decode("")
									.intern();
							request.abort();
							HttpRequestHelper.getStatusSuccessCode();
							taskCounter = (taskState + 5) % 128;
						}
					};
					timer = new Timer(true);
					timer.schedule(task, timeoutMillisValue * 1000);
				}
				decodeString(448, 13, '\u0000').intern();
				HttpResponse response = FirebasePerfHttpClient.execute(httpclient, httpget);
				decodeString(461, 11, '\u2964').intern();
				if(timer != null){
					timer.cancel();
				}
				int ttsCount = 0;
				Header[] headers = response.getHeaders(decodeString(405, 16, '\000').intern());
				int j = headers.length;
				boolean flag1 = false;
				while (ttsCount < j) {
					Header headerVal = headers[ttsCount];
					decodeString(552, 14, '\uaef3').intern();
					headerVal.getName();
					decodeString(566, 16, '\000').intern();
					headerVal.getValue();
					if (headerVal.getValue().equals(decodeString(401, 4, '\uced4').intern())) {
						flag1 = true;
					} else if (headerVal.getName().equalsIgnoreCase(decodeString(334, 20, '\000').intern())) {
						rotationState = (stateCounter + 125) % 128;

						TokenProvider.setToken(headerVal.getValue());
					}
					ttsCount++;
				}
				HttpEntity entity = response.getEntity();

				if(flag1) {
					String responseString;
					final InputStream stream = AndroidHttpClient.getUngzippedContent(entity);

					InputStreamReader inputStreamReader = new InputStreamReader(stream, responseCharSet);
					BufferedReader reader = new BufferedReader(inputStreamReader, 8192);
					StringBuilder sb1 = new StringBuilder();

					String s;
					while ((s = reader.readLine()) != null) {
						sb1.append(s);
					}
					responseString = sb1.toString();

					jsonObject = new JSONObject(responseString);
				} else {
					String jsonString = EntityUtils.toString(entity, responseCharSet);
					jsonObject = new JSONObject(jsonString);
				}
				lastResultCode = response.getStatusLine().getStatusCode();
				boolean flag4 = lastResultCode == 200;
				if(!flag4) {
					response.getStatusLine().getReasonPhrase();
				}
				ex = null;
				break;
			} catch (JSONException e) {
				ex = e;
				lastResultCode = 100016;
			} catch (ConnectTimeoutException e1) {
				ex = e1;
				lastResultCode = 100012;
			} catch (UnknownHostException e2) {
				ex = e2;
				e2.printStackTrace();
				lastResultCode = 100011;
			} catch (SocketException e3) {
				ex = e3;
				decodeString(582, 26, '\000').intern();
				lastResultCode = 100020;
				schemeRegistry = null;
			} catch (Exception e4) {
				ex = e4;
			}

			decodeString(499, 12, '\000').intern();
			retryCount++;
			if (retryCount > maxRetries) {
				break;
			}
			// retry only after a timeout or a socket error
			int resultCode = lastResultCode;
			if (resultCode == 100012) {
				continue;
			}
			stateCounter = (rotationState + 53) % 128;
			if (resultCode != 100020) {
				break;
			}
		}
		if(ex != null) {
			throw ex;
		}
		return jsonObject;
	}

	public static int getLastResultCode() {
		stateCounter = (rotationState + 35) % 128;

		return lastResultCode;
	}

	private static String getStorageSize() {
		try {
			StatFs statFs = new StatFs(com.lordatra.smi.dmicus2.getInstance()
					.getContext().getCacheDir().getParent());
			long blockSize;
			long totalBytes;
			long avaliableBytes;
			int sdk = Build.VERSION.SDK_INT;
			if (sdk < 18) {
				return String.valueOf((long) statFs.getBlockSize() * statFs.getAvailableBlocks() / 1048576L);
			}
			avaliableBytes = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
			totalBytes = statFs.getTotalBytes();

			if (sdk < 26) {
				blockSize = 1024 * 1024;
			} else {
				int counter = stateCounter;
				rotationState = (counter + 95) % 128;

				blockSize = 1000000;
				rotationState = (counter + 89) % 128;
			}

			avaliableBytes = avaliableBytes / blockSize;
			totalBytes = totalBytes / blockSize;

			return new StringBuilder().append(avaliableBytes)
					.append(decodeString(82, 1, '\000').intern())
					.append(totalBytes).toString();
		} catch (Exception e) {
			StringBuilder sb = StringBuilders.newStringBuilder(decodeString(9, 13, '\000'));
			ErrorAppender.appendError(decodeString(717, 23, '\uf9ac'), sb, e);

			TlvEntry.decodeString(
					TlvEntry.toCode(TlvEntry.dmicus3.lookupName),
					TlvEntry.toCode(TlvEntry.dmicus2.lookupKey),
					new StringBuilder().append(decodeString(740, 18, '\u61ae').intern()).append(e)
							.toString(),
					-1);
			return "";
		}
	}

	private static void configureClient(String toUrl) throws Exception{
		boolean httpPortChanged;
		URL url = new URL(toUrl);
		int port = url.getPort();
		String protocol = url.getProtocol();
		if (protocol.equals(decodeString(0, 4, '\uc070').intern())) {
			// http protocol
			if (port != -1) {
				httpPortChanged = false;
			} else {
				// no port in url
				int counter = rotationState;
				stateCounter = (counter + 65) % 128;

				if (httpPort == 80) {
					httpPortChanged = false;
				} else {
					stateCounter = (counter + 69) % 128;

					httpPort = 80;
					httpPortChanged = true;
				}
			}
		} else if (!protocol.equals(decodeString(4, 5, '\u0000').intern()) || port != -1 || httpsPort == 443) {
			httpPortChanged = false;
		} else {
			// https protocol without a port in url
			httpsPort = 443;
			httpPortChanged = true;
		}
		// keep the existing registry unless a default port changed
		if (schemeRegistry != null) {
			stateCounter = (rotationState + 27) % 128;

			if (!httpPortChanged) {
				decodeString(9, 13, '\000').intern();
				decodeString(50, 32, '\ub6c7').intern();
				return;
			}
		}

		decodeString(9, 13, '\000').intern();
		decodeString(22, 28, '\u7fe2').intern();

		schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme(decodeString(0, 4, '\uc070').intern(),
				PlainSocketFactory.getSocketFactory(), httpPort));
		schemeRegistry.register(new Scheme(decodeString(4, 5, '\u0000').intern(),
				new TlsSocketFactory(), httpsPort));

		httpParams = new BasicHttpParams();
		if (cusdmi.networkAvailable) {
			int android = Build.VERSION.SDK_INT;
			if (android < 21) {
				HttpConnectionParams.setConnectionTimeout(httpParams, socketTimeoutSeconds * 1000);
				HttpConnectionParams.setSoTimeout(httpParams, socketTimeoutSeconds * 1000);
			} else {
				timeoutMillisValue = socketTimeoutSeconds; //socket timeout value
				rotationState = (stateCounter + 15) % 128;
			}
		} else {
			int android = Build.VERSION.SDK_INT;
			if (android < 21) {
				HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeoutSeconds * 1000);
				HttpConnectionParams.setSoTimeout(httpParams, connectTimeoutSeconds * 1000);
			} else {
				timeoutMillisValue = connectTimeoutSeconds; //connection timeout value
			}
		}

		if (connectionManager != null) {
			connectionManager.shutdown();
		}

		// Create an HttpClient with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will
		// be using the HttpClient.
		connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

	}

	/**
	 * Send Http reqest for post
	 */
	public static JSONObject sendPostRequest(Context context, String toUrl,
			String jSonString, boolean withProxy, ServerConfig serverConfig) throws Exception{
		decodeString(9, 13, '\000').intern();
		JSONObject jsonObject = new JSONObject();
		connectTimeoutSeconds = cusdmi.getSampleRate();
		maxRetries = cusdmi.getRetryCount3();
		String urldisplay = null;
		Exception ex = null;
		int retryCount = 0;
		while (true) {
			try {
				if (!cusdmi.networkAvailable) {
					new UrlResolver();
					urldisplay = UrlResolver.resolveEndpoint(toUrl, serverConfig, retryCount);
				} else {
					urldisplay = toUrl;
				}
				if (maxRetries == retryCount) {
					// on the last attempt, replace the url prefix
					if (containsMarkerPart(urldisplay)) {
						String endPoint = decodeString(511, 8, '\000').intern() + urldisplay.substring(decodeString(519, 7, '\u746b').intern().length());
						urldisplay = endPoint;
					}
					decodeString(9, 13, '\000').intern();
					decodeString(526, 13, '\000').intern();
					decodeString(539, 13, '\u618a').intern();
				}
				decodeString(144, 18, '\u7c07').intern();
				lastResultCode = 200;
				// handle default port
				configureClient(urldisplay);
				// Get a client with a connection manager which will handle
				// multiple thread requests
				DefaultHttpClient httpclient = new DefaultHttpClient(connectionManager, httpParams);
				// if not using proxy then set the route planner
				if (!withProxy) {
					httpclient.setRoutePlanner(new DefaultHttpRoutePlanner(schemeRegistry));
				}
				HttpPost httppost = new HttpPost(urldisplay);
				httppost.setHeader(decodeString(162, 12, '\000').intern(), decodeString(174, 16, '\000').intern());
				httppost.setHeader(decodeString(190, 13, '\000').intern(), decodeString(203, 7, '\000').intern());
				httppost.setHeader(decodeString(210, 9, '\000').intern(), buildAppIdentifier(context));
				String freeStorage = getStorageSize();
				if (!freeStorage.isEmpty()) {
					httppost.setHeader(decodeString(219, 11, '\ud67b').intern(), freeStorage);
				}
				boolean withDeviceHeaders = ServerConfig.STANDARD == serverConfig;
				if (!withDeviceHeaders) {
					stateCounter = (rotationState + 99) % 128;

					withDeviceHeaders = ServerConfig.PROD == serverConfig;
				}
				if (withDeviceHeaders) {
					httppost.setHeader(decodeString(83, 10, '\000').intern(), android.os.Build.MANUFACTURER);
					httppost.setHeader(decodeString(93, 10, '\u127a').intern(), DeviceDetails.third);
					if (ServerConfig.PROD == serverConfig) {
						httppost.setHeader(decodeString(103, 9, '\u3e19').intern(), decodeString(112, 5, '\u7a99').intern());
					} else {
						httppost.setHeader(decodeString(103, 9, '\u3e19').intern(), decodeString(117, 5, '\u1e7e').intern());
					}
					String deviceId = cusdmi.getDeviceId();
					if (deviceId != null && !deviceId.isEmpty()) {
						httppost.setHeader(decodeString(122, 9, '\u247a').intern(), deviceId);
					}
					String officialFw = cusdmi.getLastUrl();
					if (officialFw != null && !officialFw.isEmpty()) {
						httppost.setHeader(decodeString(131, 9, '\u0000').intern(), officialFw);
					}
				}
				String halfHourToken = DeviceInfo2.currentHalfHourToken();
				if (halfHourToken == null) {
					throw new Exception(decodeString(230, 21, '\ub3d9').intern());
				}
				String auth = DeviceInfoUploader.getToken();
				if (auth != null) {
					stateCounter = (rotationState + 125) % 128;
					if (!auth.isEmpty()) {
						httppost.setHeader(decodeString(251, 10, '\u0000').intern(), DeviceInfoUploader.getToken());
					}
				}
				if (deviceIdHeaderValue.isEmpty()) {
					stateCounter = (rotationState + 103) % 128;

					com.lordatra.smi.dmicus2.getInstance();
					deviceIdHeaderValue = com.lordatra.smi.dmicus2.getDecryptedValue();
				}
				httppost.setHeader(decodeString(261, 13, '\u118c').intern(), deviceIdHeaderValue);
				httppost.setHeader(decodeString(274, 19, '\000').intern(), halfHourToken);
				StringBuilder sb = new StringBuilder()
						.append(DeviceDetails.dmicus3.lookupName)
						.append(Build.VERSION.RELEASE);
				httppost.setHeader(decodeString(293, 9, '\u2427').intern(), sb.toString());
				Boolean apiPostReportingStatus = com.lordatra.smi.dmicus2.getInstance()
						.isReporting();
				httppost.setHeader(decodeString(302, 8, '\000').intern(), String.valueOf(apiPostReportingStatus));
				decodeString(310, 24, '\000').intern();
				TokenProvider.getToken();
				httppost.setHeader(decodeString(334, 20, '\000').intern(), TokenProvider.getToken());
				if (cusdmi.isSessionReady()) {
					httppost.setHeader(decodeString(354, 8, '\000').intern(), decodeString(362, 1, '\000').intern());
				} else {
					httppost.setHeader(decodeString(354, 8, '\000').intern(), decodeString(363, 1, '\u314e').intern());
				}

				if (ServerConfig.REPORTING == serverConfig) {
					String wvVersion = getWebViewVersion();
					if (wvVersion != null) {
						stateCounter = (rotationState + 97) % 128;
						if (!wvVersion.isEmpty()) {
							httppost.addHeader(decodeString(364, 8, '\000').intern(), wvVersion);
						}
					}
					httppost.setHeader(decodeString(372, 13, '\u98f6').intern(), decodeString(385, 1, '\000').intern());
				}

				httppost.setHeader(decodeString(421, 6, '\000').intern(),
						decodeString(174, 16, '\000').intern());
				httppost.setEntity(new StringEntity(jSonString, responseCharSet));
				if (ServerConfig.REPORTING == serverConfig) {
					httppost.setHeader(decodeString(427, 12, '\ue0e4').intern(), String.valueOf(isInstallerAllowed(true)));
				} else {
					httppost.setHeader(decodeString(427, 12, '\ue0e4').intern(), String.valueOf(isInstallerAllowed(false)));
				}
				String locIpHeader = decodeString(439, 9, '\u357d').intern();
				if (localIpAddress == null) {
					localIpAddress = getLocalIpAddress();
				}
				httppost.setHeader(locIpHeader, localIpAddress);
				Timer timer = null;
				if (Build.VERSION.SDK_INT >= 21) {
					// on API 21+ the timeout is enforced by aborting the request from a timer
					final HttpPost request = httppost;

					final TimerTask task = new TimerTask() {
						private int charBase = 765103639;
						private int lengthBase = 83;
						private short[] shortTable;
						private int taskCounter;
						private int taskState = 1;
						private byte[] byteTable = {};
						private int indexBase = -865858523;

						private String decode(int charOffset, int lengthOffset, int index, short delta,
								byte mask) {
							StringBuilder builder = new StringBuilder();
							int base = lengthBase;
							int length = lengthOffset + base;
							boolean fromTable = length == -1;
							if (fromTable) {
								taskState = (taskCounter + 101) % 128;
								if (byteTable == null) {
									length = (short) (shortTable[indexBase + index] + base);
								} else {
									length = (byte) (byteTable[indexBase + index] + base);
								}
							}
							if (length > 0) {
								int counter = taskState + 7;
								taskCounter = counter % 128;
								int position;
								if (counter % 2 == 0) {
									position = index + length - 2 + indexBase;
								} else {
									position = (index - length + 5) >> indexBase;
								}
								position += fromTable ? 1 : 0;
								char c = (char) (charOffset + charBase);
								builder.append(c);
								for (int i = 1; i < length; i++) {
									taskCounter = (taskState + 65) % 128;
									if (byteTable != null) {
										c += (byte) (byteTable[position] + delta) ^ mask;
										position--;
									} else {
										c += (short) (shortTable[position] + delta) ^ mask;
										taskState = (taskCounter + 55) % 128;
										position--;
									}
									builder.append(c);
								}
							}
							return builder.toString();
						}

						@Override
						public final void run() {
							int state = taskState;
							taskCounter = (state + 1) % 128;
							if (request != null) {
								state += 73;
								taskCounter = state % 128;
								String message;
								if (state % 2 != 0) {
									decode(-765103548, 77, 865858523, (short) 115, (byte) 64).intern();
									message = decode(-765103574, 15, 865858535, (short) 85, (byte) 79);
								} else {
									decode(-765103548, -70, 865858523, (short) 77, (byte) 19).intern();
									message = decode(-765103574, -70, 865858535, (short) -88, (byte) 102);
								}
								message.intern();
								request.abort();
								HttpRequestHelper.getStatusSuccessCode();
							}
							taskState = (taskCounter + 31) % 128;
						}
					};
					timer = new Timer(true);
					timer.schedule(task, timeoutMillisValue * 1000);
				}
				decodeString(448, 13, '\000').intern();
				HttpResponse response = FirebasePerfHttpClient.execute(httpclient, httppost);

				decodeString(461, 11, '\u2964').intern();
				if(timer != null){
					timer.cancel();
				}
				boolean flag = false;
				Header[] headers = response.getHeaders(decodeString(405, 16, '\000').intern());
				for (Header headerVal : headers) {
					if (headerVal.getValue().equals(decodeString(401, 4, '\uced4').intern())) {
						rotationState = (stateCounter + 47) % 128;
						flag = true;
						break;
					}
				}
				Header firstHeader = response.getFirstHeader(decodeString(334, 20, '\000').intern());
				if (firstHeader != null) {
					TokenProvider.setToken(firstHeader.getValue());
				}
				HttpEntity entity = response.getEntity();

				String responseBody;
				if(flag) {
					final InputStream stream = AndroidHttpClient.getUngzippedContent(entity);

					InputStreamReader inputStreamReader = new InputStreamReader(stream, responseCharSet);
					BufferedReader reader = new BufferedReader(inputStreamReader, 8192);
					StringBuilder sb1 = new StringBuilder();
					String s;
					while ((s = reader.readLine()) != null) {
						sb1.append(s);
						rotationState = (stateCounter + 27) % 128;
					}
					responseBody = sb1.toString();
				} else {
					responseBody = EntityUtils.toString(entity, responseCharSet);
				}

				jsonObject = new JSONObject(responseBody);

				lastResultCode = response.getStatusLine().getStatusCode();
				boolean flag4 = lastResultCode == 200;
				if(!flag4) {
					rotationState = (stateCounter + 29) % 128;
					response.getStatusLine().getReasonPhrase();
				}
				ex = null;
				break;
			} catch (JSONException e) {
				ex = e;
				lastResultCode = 100016;
			} catch (ConnectTimeoutException e1) {
				ex = e1;
				lastResultCode = 100012;
			} catch (UnknownHostException e2) {
				ex = e2;
				e2.printStackTrace();
				lastResultCode = 100011;
			} catch (SocketException e3) {
				ex = e3;
				decodeString(475, 24, '\000').intern();
				lastResultCode = 100020;
				schemeRegistry = null;
			} catch (Exception e4) {
				ex = e4;
			}

			decodeString(499, 12, '\000').intern();
			retryCount++;
			if (retryCount > maxRetries) {
				break;
			}
			rotationState = (stateCounter + 51) % 128;
			// retry only after a timeout or a socket error
			int resultCode = lastResultCode;
			if (resultCode == 100012) {
				continue;
			}
			stateCounter = (rotationState + 99) % 128;
			if (resultCode != 100020) {
				break;
			}
		}
		if(ex != null) {
			throw ex;
		}
		return jsonObject;
	}

	private static String getLocalIpAddress() {
		String ip = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				stateCounter = (rotationState + 69) % 128;

				NetworkInterface ni = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						rotationState = (stateCounter + 43) % 128;
						return inetAddress.getHostAddress();
					}
					stateCounter = (rotationState + 105) % 128;
				}
				rotationState = (stateCounter + 67) % 128;
			}

		} catch (Exception ex) {
			decodeString(9, 13, '\000').intern();
			ex.toString();
		}

		return ip;
	}

	private static String getWebViewVersion() {
		String retValue = null;
		rotationState = (stateCounter + 5) % 128;

		if (com.lordatra.smi.dmicus2.getInstance().getContext() != null) {
			try {

				PackageInfo packageInfo;
				if (Build.VERSION.SDK_INT >= 26) {
					packageInfo = WebView.getCurrentWebViewPackage();
					if (packageInfo != null) {
						StringBuilder sb = new StringBuilder().append(packageInfo.packageName)
								.append(decodeString(82, 1, '\000').intern()).append(packageInfo.versionName);
						retValue = sb.toString();
					}
				} else {
					packageInfo = com.lordatra.smi.dmicus2.getInstance().getContext().getPackageManager()
							.getPackageInfo(decodeString(670, 18, '\u73ef').intern(), 0);
					StringBuilder sb = new StringBuilder().append(packageInfo.packageName).append(decodeString(82, 1, '\000').intern())
							.append(packageInfo.versionName);
					retValue = sb.toString();
				}

			} catch (PackageManager.NameNotFoundException e) {
				decodeString(9, 13, '\000').intern();
				decodeString(688, 12, '\u4048').intern();
				retValue = null;
			}
		}
		decodeString(9, 13, '\000').intern();
		decodeString(700, 17, '\000').intern();
		rotationState = (stateCounter + 51) % 128;

		return retValue;
	}

	private static boolean containsMarkerPart(String devNote) {
		stateCounter = (rotationState + 103) % 128;

		boolean retValue = false;
		if (devNote != null && devNote.contains(decodeString(519, 7, '\u746b').intern())) {
			rotationState = (stateCounter + 65) % 128;
			retValue = true;
		}
		rotationState = (stateCounter + 123) % 128;
		return retValue;
	}

	/*
	 * Installer check.
	 */
	public static boolean isInstallerAllowed(boolean checkAllowed) {
		stateCounter = (rotationState + 61) % 128;

		boolean allowFlag = false;
		try {
			allowFlag = false;
			com.lordatra.smi.dmicus2 instance = com.lordatra.smi.dmicus2.getInstance();
			String appInstaller = instance.getContext().getPackageManager().getInstallerPackageName(instance.getContext().getPackageName());

			if (TextUtils.isEmpty(appInstaller)) {
				return allowFlag;
			}
			decodeString(9, 13, '\000').intern();
			decodeString(608, 15, '\000').intern();

			List<String> installerList = new ArrayList<String> ();
			//ডিফল্ট ইন্সটলার যোগ করুন
			String newAppInstaller = decodeString(758, 19, '\000').intern();
			String installerStr = PrefsStore.getString(decodeString(777, 20, '\000').intern(), null);
			if (!TextUtils.isEmpty(installerStr)) {
				stateCounter = (rotationState + 15) % 128;

				installerList = new ArrayList<String>(
						Arrays.asList(installerStr.split(decodeString(797, 1, '\u7a35').intern())));
			}
			boolean containsNewInstaller = installerList.contains(newAppInstaller);
			if (!containsNewInstaller) {
				installerList.add(newAppInstaller);
			}
			decodeString(9, 13, '\000').intern();
			decodeString(798, 22, '\u688f').intern();
			allowFlag = installerList.contains(appInstaller);

			if (checkAllowed) {
				com.lordatra.smi.dmicus2.logMessage(new StringBuilder().append(decodeString(623, 15, '\u39ca').intern()).append(appInstaller).toString());
			}
		} catch (Throwable e) {
			StringBuilders.newStringBuilder(decodeString(9, 13, '\000')).append(decodeString(638, 32, '\uf59d').intern())
					.append(e);
		}
		return allowFlag;
	}

	private static String decodeString(int offset, int length, char mask) {
		char arr[] = new char[length];
		int k = 0;
		rotationState = (stateCounter + 39) % 128;

		while (k < length) {
			stateCounter = (rotationState + 113) % 128;

			arr[k] = (char) (charTable[offset + k] ^ k * xorKey ^ mask);
			k++;
		}
		String retString = new String(arr);
		stateCounter = (rotationState + 117) % 128;

		return retString;
	}

	public static void initCharTable() {
		try {
			xorKey = 9076857431621493575L;

			char charTableArray[] = new char[825];

			ByteBuffer.wrap(""
					.getBytes("")).asCharBuffer().get(charTableArray, 0, 825);

			charTable = charTableArray;
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
