/*
 * Asks a web server for the newest version number, compares it as a decimal with MellaNor.version,
 * and reports the outcome in a modal VersionDialog. If a newer version exists and the user chooses
 * the download option, the system browser opens the download page. fetchLatestVersion returns the
 * whole response body as one string, which checkForUpdates parses as a BigDecimal.
 */
package mellanor;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JFrame;

public final class UpdateChecker{
    
    public static void checkForUpdates(){
        try{
            // The body must be a plain decimal number such as "1.5"; any other text makes the
            // BigDecimal constructor throw NumberFormatException.
            BigDecimal newVersion = new BigDecimal(fetchLatestVersion());
            VersionDialog vd;
            // compareTo ignores scale, so "1.50" equals a current 1.5 and counts as no update.
            // Only a strictly larger number shows the download prompt.
            if(newVersion.compareTo(MellaNor.version) == 1){
                String message = 
                    "You are using version " + MellaNor.version + "\n\n" + 
                    "Please download the latest version " + newVersion.toString();
                
                // The dialog is modal, so setVisible blocks until it closes and vd.result can be
                // read right after.
                vd = new VersionDialog(new JFrame(), true, message, true);
                vd.setLocationRelativeTo(null);
                vd.setVisible(true);
                // 1: the user chose to open the download page
                if(vd.result == 1){
                    Desktop.getDesktop().browse(new URL("https://www.app-site.example/downloads").toURI());
                }
            }else{
                String message = 
                    "You are using version " + MellaNor.version + "\n\n" + 
                    "No new version available. Check again soon!"; 
                vd = new VersionDialog(new JFrame(), true, message, false);
                vd.setLocationRelativeTo(null);
                vd.setVisible(true);
            }
        }catch(IOException e){
            
        } catch(URISyntaxException ex){
            
        }
    }
    
    private static String fetchLatestVersion() throws IOException{
        String url = "http://www.app-site.example/version.php";
        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        //add request header
        String userAgent = "Mozilla/5.0";
        // The request body is the fixed text "getversion".
        con.setRequestMethod("POST");
        con.setRequestProperty("User-Agent", userAgent);
        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
        String urlParameters = "getversion";
        // setDoOutput(true) has to come before getOutputStream so the connection accepts a request
        // body.
        con.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();
        // getResponseCode waits for the server's status. The body is read only after that.
        int responseCode = con.getResponseCode();
        if(MellaNor.debugMode){
            System.out.println("\nSending 'POST' request to URL : " + url);
            System.out.println("Post parameters : " + urlParameters);
            System.out.println("Response Code : " + responseCode);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();
        // readLine drops line breaks, so a multi-line reply is joined into one string with no
        // separators.
        while((inputLine = in.readLine()) != null){
            response.append(inputLine);
        }
        in.close();
        return response.toString();
    }
    
}
