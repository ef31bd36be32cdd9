package app.http;

import app.m3u8.M3u8Utils;
import app.m3u8.ProxyConfig;
import com.jaldelio.playProxy.utils.BufferPool;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The local HTTP server the play proxy stands on (127.0.0.1 only): one listener thread, one thread
 * per connection, and the request handed to {@link #handleRequest} as an {@link HttpSession}.
 */
public abstract class HttpServer extends NanoHTTPD {

  public ServerSocket serverSocket;
  public Thread thread;
  private final ThreadLocal<Socket> clientSocket = new ThreadLocal<>();

  public HttpServer(int port) {
    super("127.0.0.1", port);
    setServerSocketFactory(new ServerSocketFactory() {
      @Override
      public ServerSocket create() throws IOException {
        serverSocket = new ServerSocket();
        return serverSocket;
      }
    });
  }

  public abstract HttpResponse2 handleRequest(HttpSession session);

  @Override
  public void start() throws IOException {
    start(SOCKET_READ_TIMEOUT, true);
  }

  public boolean isRunning() {
    return isAlive();
  }

  public int getPort() {
    return getListeningPort();
  }

  public void shutdown() {
    stop();
  }

  @Override
  protected ServerRunnable createServerRunnable(int timeout) {
    return new ServerRunnable(timeout) {
      @Override
      public void run() {
        thread = Thread.currentThread();
        super.run();
      }
    };
  }

  @Override
  protected ClientHandler createClientHandler(final Socket socket, InputStream inputStream) {
    return new ClientHandler(inputStream, socket) {
      @Override
      public void run() {
        clientSocket.set(socket);
        super.run();
      }
    };
  }

  @Override
  public Response serve(IHTTPSession session) {
    HttpSessionImpl request = new HttpSessionImpl();
    request.headers = session.getHeaders();
    request.params = session.getParms();
    request.path = session.getUri();
    request.socket = clientSocket.get();
    return handleRequest(request);
  }

  /** One request as the handler sees it. */
  public interface HttpSession {
  }

  public static class HttpSessionImpl implements HttpSession {
    public int requestId;
    /** Request headers, names in lower case. */
    public Map<String, String> headers;
    /** Query parameters. */
    public Map<String, String> params;
    public String path;
    public Socket socket;
  }

  public static class HttpResponse2 extends Response {

    public enum HttpStatus implements Response.IStatus {
      OK(200, "OK"),
      PARTIAL_CONTENT(206, "Partial Content"),
      NOT_FOUND(404, "Not Found"),
      INTERNAL_ERROR(500, "Internal Server Error");

      public final int code;
      public final String description;

      HttpStatus(int code, String description) {
        this.code = code;
        this.description = description;
      }

      @Override
      public String getDescription() {
        return code + " " + description;
      }

      @Override
      public int getRequestStatus() {
        return code;
      }
    }

    /** A text body. */
    public HttpResponse2(HttpStatus status, String mimeType, String text) {
      this(status, mimeType, utf8(text));
    }

    /** A body of bytes; null: 404, empty. */
    private HttpResponse2(HttpStatus status, String mimeType, byte[] body) {
      super(body != null ? status : HttpStatus.NOT_FOUND, mimeType,
          new ByteArrayInputStream(body != null ? body : new byte[0]), body != null ? body.length : 0);
    }

    /** A body read from the stream until its end (null: empty). */
    public HttpResponse2(HttpStatus status, String mimeType, InputStream data) {
      super(status, mimeType, data != null ? data : new ByteArrayInputStream(new byte[0]), data != null ? -1 : 0);
    }

    /** Bytes rangeStart..rangeEnd (inclusive) of the stream. */
    public HttpResponse2(HttpStatus status, String mimeType, InputStream data, int rangeStart, int rangeEnd) {
      super(status, mimeType, data != null ? skip(data, rangeStart) : new ByteArrayInputStream(new byte[0]),
          data != null ? (long) rangeEnd - rangeStart + 1 : 0);
      if (data != null) {
        addHeader("Accept-Ranges", "bytes");
        addHeader("Content-Range", "bytes " + rangeStart + "-" + rangeEnd + "/*");
      }
    }

    /** The live UDP stream of ip:port, read from the buffer pool as the receiver fills it. */
    public HttpResponse2(HttpStatus status, String mimeType, String ip, int port, int sessionId, Socket socket) {
      super(status, mimeType, new RingStream(ip, port, sessionId, socket), -1);
    }

    /** The segment at tsUrl, AES-128 decrypted when a key is given; 404 when it can't be had. */
    public HttpResponse2(HttpStatus status, String mimeType, String tsUrl, byte[] aesKey, byte[] aesIv, Socket socket) {
      this(status, mimeType, fetch(tsUrl, aesKey, aesIv));
    }

    private static byte[] fetch(String tsUrl, byte[] aesKey, byte[] aesIv) {
      try {
        byte[] data = HttpRequester.execute("GET", tsUrl, null, ProxyConfig.readTimeout, ProxyConfig.maxRetries, 0, true).data;
        return aesKey != null ? M3u8Utils.decryptAes(aesIv, aesKey, data) : data;
      } catch (Exception e) {
        M3u8Utils.logError("m3u8", "ts request failed: " + e.toString());
        return null;
      }
    }

    private static byte[] utf8(String text) {
      try {
        return (text == null ? "" : text).getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new IllegalStateException(e);
      }
    }

    private static InputStream skip(InputStream in, long count) {
      try {
        while (count > 0) {
          long skipped = in.skip(count);
          if (skipped <= 0) {
            break;
          }
          count -= skipped;
        }
      } catch (IOException e) {
        M3u8Utils.logError("m3u8", "skip failed: " + e.toString());
      }
      return in;
    }
  }

  /**
   * Reads the buffer pool ring from the first unread buffer on, waiting for the receiver; it ends
   * when the receiver is stopped or restarted, the client goes away or no data comes within the
   * UDP timeout.
   */
  static class RingStream extends FilterInputStream {
    private final Socket socket;
    private final int stopCount;
    private byte[] current;
    private int offset;

    RingStream(String ip, int port, int sessionId, Socket socket) {
      super(null);
      this.socket = socket;
      this.stopCount = BufferPool.stopCount;
      M3u8Utils.logDebug("m3u8", String.format("udp stream %s:%d, sessionId: %d", ip, port, sessionId));
    }

    @Override
    public int read() throws IOException {
      byte[] one = new byte[1];
      return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
      if (current == null || offset >= current.length) {
        current = next();
        offset = 0;
        if (current == null) {
          return -1;
        }
      }
      int n = Math.min(len, current.length - offset);
      System.arraycopy(current, offset, b, off, n);
      offset += n;
      return n;
    }

    private byte[] next() throws IOException {
      int waited = 0;
      while (BufferPool.consumedPackets >= BufferPool.writtenPackets) {
        if (BufferPool.stopCount != stopCount || (socket != null && socket.isClosed())
            || waited > ProxyConfig.udpTimeout) {
          return null;
        }
        try {
          Thread.sleep(40L);
        } catch (InterruptedException e) {
          throw new InterruptedIOException();
        }
        waited += 40;
      }
      if (BufferPool.stopCount != stopCount) {
        return null;
      }
      int index = (int) (BufferPool.consumedPackets % BufferPool.bufferCount);
      byte[] copy = BufferPool.buffers.get(index).clone();
      BufferPool.consumedPackets++;
      return copy;
    }

    @Override
    public int available() {
      return 0;
    }

    @Override
    public void close() {
    }
  }
}
