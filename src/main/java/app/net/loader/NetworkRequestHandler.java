package app.net.loader;

import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads http and https images through the downloader and reports the size of network downloads to
 * stats.
 */
public class NetworkRequestHandler extends RequestHandler {

  static class ZeroLengthException extends IOException {
    public ZeroLengthException(String message) {
      super(message);
    }
  }

  public final Downloader downloader;
  public final Stats stats;

  public NetworkRequestHandler(Downloader downloader, Stats stats) {
    this.downloader = downloader;
    this.stats = stats;
  }

  @Override
  public boolean canHandleRequest(Request data) {
    String scheme = data.uri.getScheme();
    return ("http".equals(scheme) || "https".equals(scheme));
  }

  @Override
  public Result load(Request request, int networkPolicy) throws IOException {
    Downloader.Response response = downloader.load(request.uri, request.networkPolicy);
    if (response == null) {
      return null;
    }

    // A response served from cache counts as a disk load; this choice drives both the zero-length
    // check and the download event below.
    Loading.LoadedFrom loadedFrom = response.cached ? Loading.LoadedFrom.DISK : Loading.LoadedFrom.NETWORK;

    Bitmap bitmap = response.bitmap;
    if (bitmap != null) {
      Utils.checkNotNull(bitmap, "bitmap == null");
      return new Result(bitmap, null, loadedFrom, 0);
    }

    InputStream is = response.inputStream;
    if (is == null) {
      return null;
    }

    // Only a cached response with a zero length is rejected. The stream is closed before throwing
    // so it is not left open.
    if (loadedFrom == Loading.LoadedFrom.DISK && response.contentLength == 0) {
      Utils.closeQuietly(is);
      throw new ZeroLengthException("Received response with 0 content-length header.");
    }

    // Fire download event only if file was loaded from network
    if (loadedFrom == Loading.LoadedFrom.NETWORK) {
      long contentLength = response.contentLength;
      // A zero or negative length sends no event.
      if (contentLength > 0) {
        Handler handler = stats.handler;
        handler.sendMessage(handler.obtainMessage(4, Long.valueOf(contentLength)));
      }
    }
    return new Result(is, loadedFrom);
  }

  @Override
  public int getRetryCount() {
    return 2;
  }

  @Override
  public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
    // Retries while no network info is available or the network is connected. The airplane mode
    // flag is not consulted.
    return info == null || info.isConnected();
  }

  @Override
  public boolean supportsReplay() {
    return true;
  }
}
