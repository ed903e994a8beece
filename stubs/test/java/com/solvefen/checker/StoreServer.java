// Stand-in for the app store, for tests and runs only (not shipped in the app): an HTTP server on
// this machine that serves the listing page of each package it is started with, showing that
// package's version, and answers 404 for any other package.
package com.solvefen.checker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class StoreServer implements AutoCloseable
{
  private final HttpServer server;
  
  public StoreServer(final Map<String, String> versions) throws IOException
  {
    this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    this.server.createContext("/store/apps/details", new HttpHandler()
    {
      public void handle(HttpExchange exchange) throws IOException
      {
        String query = exchange.getRequestURI().getQuery();
        String version = query != null && query.startsWith("id=") ? versions.get(query.substring(3)) : null;
        byte[] page = version == null ? new byte[0]
          : ("<html><body><div itemprop=\"softwareVersion\"> " + version + " </div></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(version == null ? 404 : 200, page.length == 0 ? -1 : page.length);
        OutputStream body = exchange.getResponseBody();
        body.write(page);
        body.close();
      }
    });
    this.server.start();
  }
  
  /** The listing page address before the package name, for the checker.store.url setting. */
  public String pageAddress()
  {
    InetSocketAddress address = this.server.getAddress();
    return "http://" + address.getHostString() + ":" + address.getPort() + "/store/apps/details?id=";
  }
  
  public void close()
  {
    this.server.stop(0);
  }
}
