package com.dalrevel.blackberry.network;

import com.dalrevel.blackberry.config.PinsafeConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import net.rim.device.api.servicebook.ServiceBook;
import net.rim.device.api.servicebook.ServiceRecord;
import net.rim.device.api.system.CoverageInfo;
import net.rim.device.api.system.WLANInfo;

/**
 * This code implements a very basic network connection.
 */
public class PinsafeClient extends Thread
{

  // Configuration holding the server settings
  private PinsafeConfig config;

  // Screen which is calling the client
  private ServerInterface screen;

  // Operation command to send
  private String command;

  /**
   * Default command, sent unless setCommand replaces it before the thread starts.
   */
  public final static String PING = "PING";


  /**
   * Creates a new PinsafeClient object that sends PING by default.
   * @param psc Configuration
   * @param Callingscreen Screen to notify of the result
   */
  public PinsafeClient (PinsafeConfig psc, ServerInterface Callingscreen)
  {
    config = psc;
    command = PING;
    screen = Callingscreen;
  }

  /*
   * Returns the URL segement for a preferred connection if available.
   */
  public String getConnectionMethodParameter()
  {
      // Stays empty when no coverage matches, leaving the platform's default transport.
      String connectionParameters="";

      // If a WiFi connection is up, use that.
      if(WLANInfo.getWLANState() == WLANInfo.WLAN_STATE_CONNECTED)
      {
          connectionParameters=";interface=wifi";

      }
      else
      {
          // If a WiFi connection is not present, and WAP2 is provisioned, try to use it.
          int coverageStatus=CoverageInfo.getCoverageStatus();
          ServiceRecord record=getWAP2ServiceRecord();
          // WAP2 is used only when direct coverage is also available.
          if(record!=null && (coverageStatus & CoverageInfo.COVERAGE_DIRECT) == CoverageInfo.COVERAGE_DIRECT)
          {
              connectionParameters= ";deviceside=true;ConnectionUID=" + record.getUid();
          }
          else
          {
              // Otherwise find a Carrier Connection.
              if((coverageStatus & CoverageInfo.COVERAGE_MDS)==CoverageInfo.COVERAGE_MDS)
              {
                  // MDS is preferred over direct TCP when both are available.
                  connectionParameters=";deviceside=false";
              }
              else if((coverageStatus & CoverageInfo.COVERAGE_DIRECT)==CoverageInfo.COVERAGE_DIRECT)
              {
                  connectionParameters=";deviceside=true";
              }
          }
      }

      return connectionParameters;

  }

  /**
  * Gets the service record for the WAP TCP/IP service if available.
  */
  private ServiceRecord getWAP2ServiceRecord()
  {
      ServiceBook sb = ServiceBook.getSB();
      ServiceRecord[] records = sb.getRecords();
      // Returns the first record whose CID contains "wptcp" and whose UID contains neither "wifi"
      // nor "mms", compared in lower case.
      for (int i=0; i< records.length; i++)
      {
          String cid = records[i].getCid().toLowerCase();
          String uid = records[i].getUid().toLowerCase();
          if (cid.indexOf("wptcp") != -1 && uid.indexOf("wifi") == -1 &&  uid.indexOf("mms") == -1)
          {
              return records[i];
          }
      }
      return null;
  }

  /*
   * Sends the command to the server and passes the result to the screen.
   */
  public void run ()
  {
      HttpConnection connection = null;
      InputStream is = null;

      try
      {
          // Build URL
          String url;
          // url is used only in debug text; the connection rebuilds it and appends the transport
          // suffix, so the logged URL lacks that suffix.
          url = buildUrl();

          // Open connection
          config.setValue(PinsafeConfig.DEBUG, "Connecting to "+url);
          connection = (HttpConnection) Connector.open(buildUrl() + getConnectionMethodParameter());
          config.setValue(PinsafeConfig.DEBUG, "Connection opened "+url );

          // The method must be set before the output stream is opened.
          connection.setRequestMethod(HttpConnection.POST);

          OutputStream output = connection.openOutputStream();

          // Write command out
          config.setValue(PinsafeConfig.DEBUG, "Writing Request");
          output.write(command.getBytes());
          output.close();

          // Read response code
          int responseCode;
          config.setValue(PinsafeConfig.DEBUG, "Reading Response Code");
          // This sends the request and waits for the status.
          responseCode = connection.getResponseCode();
          config.setValue(PinsafeConfig.DEBUG, "Reading Response Code "+ responseCode);

          // If OK then read the response
          if (responseCode == HttpConnection.HTTP_OK)
          {
              config.setValue(PinsafeConfig.DEBUG, "Reading input");
              is = connection.openInputStream();

              ByteArrayOutputStream response = new ByteArrayOutputStream();
              byte[] buffer = new byte[10000];
              // read returns -1 at end of stream; the loop also stops on 0.
              int br = is.read(buffer);

              config.setValue(PinsafeConfig.DEBUG, "Reading loop");
              // Continue reading input until there's nothing left.
              while (br > 0)
              {
                  response.write(buffer,0,br);
                  br = is.read(buffer);
              }

              config.setValue(PinsafeConfig.DEBUG, "Reading done");
              response.close();
              connection.close();

              // The bytes are decoded with the platform default encoding.
              screen.requestSuceeded(response.toString());
          }
          else
          {
              config.setValue(PinsafeConfig.DEBUG, "HTTP Error "+ responseCode);
              // For a non-200 status, the body is not read.
              screen.requestFailed("HTTP Error "+ responseCode);
          }

      }
      catch (Exception e)
      {
          config.setValue(PinsafeConfig.DEBUG, "Exception " + e.toString());
          // Any failure, including opening the connection, is reported to the screen with the
          // exception text.
          screen.requestFailed(e.toString());
      }
      finally
      {
          // Commits the config, including the DEBUG progress text, on every outcome.
          config.save();
          try
          {
              // The stream and connection are released on every outcome too.
              if (is != null) is.close();
              if (connection != null) connection.close();
          }
          catch (IOException e)
          {
          }
      }

  }

  public void setConfig(PinsafeConfig psc)
  {
    config = psc;
  }

  /**
   * Takes effect only if called before the thread starts, because run sends command once. It also
   * commits the config.
   */
  public void setCommand(String command)
  {
    config.setValue(PinsafeConfig.DEBUG, "Setting Command");
    config.save();
    this.command = command;
  }

  private String buildUrl()
  {
          String url;

          if(config.getSsl())
          {
        	  url = "https://";
	      }
          else
          {
        	  url = "http://";
          }

          url = url.concat(config.getValue(PinsafeConfig.SERVER));
          url = url.concat(":").concat(config.getValue(PinsafeConfig.PORT));

          String context = config.getValue(PinsafeConfig.CONTEXT);

          // Add base context if not present.
          if (!context.startsWith("/"))
          {
              url += "/";
          }
          url += context;
          url += "/AgentXML";

          return url;
  }

}
