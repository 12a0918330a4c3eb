/*
 * Polls a chat server on a fixed schedule, keeps a de-duplicated copy of received messages in
 * SharedPreferences, downloads image attachments into the app's external files folder and raises a
 * notification when the server reports messages. Each scheduler tick first reloads the stored
 * list, then posts to the message endpoint; the reply is split into parts that become image or
 * text entries, which are written back before any notification. Image files missing locally are
 * checked with a HEAD request and fetched by a download task; when completed downloads match
 * expected ones, the server folder and then the server entry are deleted in sequence. The download
 * counters are shared between threads and guarded by the service instance's lock.
 */
package com.nortavik.kalender;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class chat_service extends Service {
	
	String pendingUrl;
	String lastUser = "";
	String lastMessage = "";
	public final int flagCode = 0;
	ScheduledExecutorService scheduler;//Timer-Service
	Context context;
	/**
	 * Poll period in seconds: 15*60 = 900, so the server is asked every fifteen minutes, the first
	 * time immediately.
	 */
	static int intervalSeconds = 15*60;
	ArrayList pendingItems;
	/**
	 * Serialized messages in the form header<BhB>type<BhB>time<BhB>sender<BhB>content; contains()
	 * on this list is what keeps a message from being stored twice.
	 */
	ArrayList<String> storedMessages;
	/**
	 * Parsed messages; loadMessages refills it from preferences, the fetch appends new ones, and
	 * saveMessages writes everything back.
	 */
	ArrayList<ChatMessage> newMessages;
	/**
	 * Notifications are shown only while this is 0.
	 */
	static int notificationsSuppressed = 0;
	Boolean isOnline = false;
	String userName = "";
	ConnectionChecker connectionChecker;
	/**
	 * Set to 1 when the current reply held at least one parsed part; reset at the start of each
	 * reply.
	 */
	int newMessageFlag = 0;
	
	//##############################################################################################
	public final String imageBaseUrl = "http://chat.example/www/Nortavik/Bild_upload/Bilder/";
	public final String messageUrl = "http://chat.example/www/Nortavik/Bild_upload/get_nachricht_neu.php";
	public final String deleteFileUrl = "http://chat.example/www/Nortavik/Bild_upload/Bilder/get_deltet_file.php";
	public final String deleteEntryUrl = "http://chat.example/www/Nortavik/Bild_upload/get_delete_eintrag.php";
	public String chatFolder = "Nortavik/Chat/";
	public String chatFolderPath = "/Nortavik/Chat";
	public String nortavikFolder = "/Nortavik";
	//##############################################################################################
	String appRole = "user";//user oder server: bestimmt die Ordner und das Prefix
	/**
	 * Start of the SharedPreferences file name; with the role "user" and no serial stored, "L0_"
	 * plus "0" gives the file "L0_0".
	 */
	String prefixKey = "L_";
	public final String nameKey = "name";
	public final String textKey = "text";
	/**
	 * 1 when the last reply was non-empty and not "nicht_vorhanden"; only then are parts parsed
	 * and a notification possible.
	 */
	int loadState = 0;
	int expectedDownloads = 0;//Anzahl der Downloads in einem Stück
	int completedDownloads = 0;//Anzahl der abgeschlossenen Downloads
	/**
	 * Passed to DeleteFolderTask, which keeps it only for a log string; the request itself sends
	 * the server serial.
	 */
	String folderToDelete = null;
	
	String
	unusedB = "", unusedC = "", unusedD = "", unusedE = "", unusedF = "", unusedG = "", unusedH = "", unusedI = "";

	protected final String serviceLabel = "Chat Service";
	//##################################################################################################
	//Funktionen
	//##################################################################################################
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		
		String zeit_an = "Intervall: "+intervalSeconds;
		
		if(appRole.equals("user")){//Chat-Client
			chatFolder = "Nortavik/Chat/";
			chatFolderPath =  "/Nortavik/Chat";
			nortavikFolder = "/Nortavik";
			prefixKey = "L"+ "0_";
		}
		
		if(appRole.equals("server")){//Chat-Server
			chatFolder = "Nortavik Tool/Chat/";
			chatFolderPath =  "/Nortavik Tool/Chat";
			nortavikFolder = "/Nortavik Tool";
			prefixKey = "S"+ "0_";
		}
		
		
		storedMessages = new ArrayList<String>();
		newMessages = new ArrayList<ChatMessage>();
		pendingItems = new ArrayList(); 
		
		// A single-thread scheduler runs ticks one after another, so two ticks never overlap; the
		// network request is handed to an AsyncTask whose result arrives on the main thread.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate
		      (new Runnable() {
		         public void run() {
		        	String zeit_an = "Intervall: "+intervalSeconds;
					   String jetzt_zeit = null;
			           SimpleDateFormat receivingTimeFormat = new SimpleDateFormat("HH:mm:ss");
				       jetzt_zeit = receivingTimeFormat.format(Calendar.getInstance().getTime());		      
					   String jetzt_datum = null;
			           SimpleDateFormat recDateFormat = new SimpleDateFormat("dd.MM.yyyy");
				       jetzt_datum = recDateFormat.format(Calendar.getInstance().getTime());
				       String jetzt_an = "ist an: "+jetzt_zeit+" Uhr";
				       // Checked on every tick, so an offline device skips that tick and tries
				       // again one interval later.
				       connectionChecker = new ConnectionChecker(context.getApplicationContext());
				       isOnline = connectionChecker.isConnected();
				       if(isOnline){
				    	   // Read on each tick so a changed serial takes effect without restarting
				    	   // the service; it names both the preference file and the server-side
				    	   // folder.
				    	   userName = getServerSerial(context);
				    	   //Erst die schon gespeicherten Nachrichten (newMessages) laden
				    	   loadMessages(newMessages, prefixKey + userName);
				   	        // The reload must come first: onPostExecute compares new parts against
				   	        // storedMessages, which loadMessages has just refilled.
				   	        new FetchMessagesTask().execute(pendingUrl);
				       } 		     
		         }
		       }, 0, intervalSeconds, TimeUnit.SECONDS);
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only works as a started service.
		return null;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops future ticks; a fetch or download already running is not cancelled here.
		scheduler.shutdown();
	}
	/**
	 * Plain substring test: any part containing "Transitional" anywhere matches.
	 */
	public static boolean isTransitional(String s) {
	    return s.indexOf("Transitional")>=0;
	}
	/**
	 * Returns "0" when no serial is stored, because readStringPref writes and returns "0" in that
	 * case.
	 */
	public static String getServerSerial(Context context){
		String serial = "0";
		serial = readStringPref(context, "server_serial");
		return serial;
	}
	/**
	 * Treats a missing or empty preference as unset: stores "0" under the key with a synchronous
	 * commit and returns it, so later reads see "0". Any exception also yields "0", but without
	 * writing.
	 */
	private static String readStringPref(Context context, String key){
		String value = "";
		try {
			value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
			if(value == null || value.isEmpty() || value.equals("")){//Noch kein Wert gesetzt
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				value = "0";
				editor.putString(key, value);
				editor.commit();
			}//if preference not set
		} catch (Exception e) {
			value = "0";
		}//try
		return value;
	}
	/**
	 * One chat entry; saveMessages joins the five fields with "<BhB>" in constructor order and
	 * loadMessages splits them back in that order, so the order must not change.
	 */
	public final class ChatMessage{
		String header = "";//=Uhrzeit + Datum
		String type = "";//"png" oder der Nachrichtentext
		String time = "";//redundant
		String sender = "";//Absender
		String content = "";//enthält den Namen der Datei für PNG-Nachrichten, sonst "-"
		public ChatMessage(String h, String type, String time, String u, String c) {
			header = h;
			this.type = type;
			this.time = time;
			sender = u;
			content = c;
		}
		@Override
	    public boolean equals(Object o) {
	         if (o == null || !(o instanceof ChatMessage))
	             return false;
	         ChatMessage another = (ChatMessage) o;
	         return this.header == null ? another.header == null : this.header.equals(another.header);
	    }
		@Override
		public int hashCode() {
		    return 31*17 + (null == this.header ? 0 : this.header.hashCode());
		}
	}
	/**
	 * Posts one request to the message endpoint and, on the main thread, turns the reply into
	 * stored messages, download jobs and a notification.
	 */
	final class FetchMessagesTask extends AsyncTask{
		HttpPoster httpPost = new HttpPoster();
		@Override
		protected Object doInBackground(Object... params) {
			Random random = new Random();
			// Random value from 32 to 127 appended to the role tag, e.g. "(user)57"; the reply is
			// not checked against it.
			String secret = String.valueOf(random.nextInt(96) + 32);
			HashMap usertextPair = new HashMap();
			usertextPair.put(nameKey, userName);
			usertextPair.put(textKey,"("+ appRole+")"+ secret);
			String serverReturn = null;
			serverReturn = HttpPoster.post(messageUrl, usertextPair);
			return serverReturn;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Counters are reset per reply, so download bookkeeping covers only the images found
			// in this reply.
			newMessageFlag = 0;
			expectedDownloads = 0;
			completedDownloads = 0;
			loadState = 0;
			if (result != null && !((String) result).isEmpty()) {
				String all = result + "";
				
				String completeText = "komplette nachricht: "+all;
				if(all.equals("nicht_vorhanden")){
						loadState = 0;
				}else{
						loadState = 1;
				}
				
				if(loadState == 1){
					// Parts are separated by "<>"; an empty part is passed over by the isEmpty
					// checks below.
					String messageParts[] = all.split("<>");
					int length = messageParts.length;

					for(int i = 0; i < length; i ++){
						// Kept so a "Transitional" text part can undo the flag it set.
						int previousFlag = newMessageFlag;
						// Each part has its own try, so a part too short for the substring calls
						// is skipped without stopping the others.
						try {
						
							//Nachricht auf PNG?
							if(isPng(messageParts[i])){
								if(messageParts[i] != null && !messageParts[i].isEmpty()){
									
									// Set even when the part was already stored, so a reply that
									// only repeats known messages still leads to a notification.
									newMessageFlag = 1;
									
									// The file name carries date and time: for a name shaped
									// DD_MM_YYYY_hh_mm_ss.png, chars 0–9 give DD.MM.YYYY and chars
									// 11–18 give hh:mm:ss.
									String date = messageParts[i].replace(".png", "").substring(0, 10).replace("_", ".");
									String time = messageParts[i].replace(".png", "").substring(11, 19).replace("_", ":");
									// Built in exactly the format saveMessages produces for the
									// ChatMessage added below, so the contains check matches
									// entries loaded from preferences.
									String id = time+" "+date+"<BhB>png<BhB>"+time+"<BhB>user<BhB>"+messageParts[i];
									if(!storedMessages.contains(id))
									{
										storedMessages.add(id);//die gesamte Message-id
										
										String listText = "in liste schreiben: "+date+" "+time;
										newMessages.add(new ChatMessage(time+" "+date, "png", time, "user", messageParts[i]));//nur der name der PNG
										
									}//wenn noch nicht in storedMessages
									//Jetzt noch die Datei runterladen...	
									
									//Liste aller Urls
									String[] myTaskParams = {imageBaseUrl + userName + "/" + messageParts[i]};
									String fileUrl = imageBaseUrl + userName + "/" + messageParts[i];
									String currentFilenName = messageParts[i];
									// Tested under chatFolder; DownloadTask writes under
									// nortavikFolder + "/Chat/", which resolves to the same folder
									// for both roles.
									String filePath = getExternalFilesDir(null).getAbsolutePath() + "/" + chatFolder + messageParts[i];
									final File file = new File(filePath);
									
									// A file already on disk is neither counted nor downloaded
									// again.
									if(file.exists()){
										//nicht geladen, schon vorhanden
									}else{
										// Raised here on the main thread before the thread starts,
										// so the expected count is up before any download for this
										// part can finish.
										synchronized (chat_service.this) {
											expectedDownloads ++;
										}
										Thread thread = new Thread(){
											@Override
											public void run() {
												super.run();
												try {
													HttpURLConnection con = (HttpURLConnection)
													(new URL(fileUrl).openConnection());
													// HEAD checks that the file exists on the server
													// without fetching its body; anything but 200, or an
													// exception, takes the expectation back.
													con.setRequestMethod("HEAD");
													con.connect();
													String downloadText = "Download von: "+fileUrl;
													String responseText = "con.getResponseCode() IS : "+con.getResponseCode();
													if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
														String startText = "Starte Download: "+currentFilenName;
														// The single URL is given both as the constructor
														// array and as the execute argument.
														new DownloadTask(myTaskParams, currentFilenName).execute(myTaskParams);
													} else {
														synchronized (chat_service.this) {
															expectedDownloads --;
														}
													}
												} catch (Exception e) {
													synchronized (chat_service.this) {
														expectedDownloads --;
													}
													e.printStackTrace();
												}	
											}
										};
										thread.start();	
										
										
									}//wenn Datei noch nicht vorhanden							
									
								}//png nicht null				
							}//wenn im teststring das Wort png vorkommt (also eine neue png-nachricht da)
							//########################################################################################################
							//Nachricht auf normalen Text?
							if(!isPng(messageParts[i])){
								if(messageParts[i] != null && !messageParts[i].isEmpty()){
									
									newMessageFlag = 1;
									
									String foundText = "Text gefunden: "+messageParts[i];
									// Text parts start with a bracketed date: removing "[" and "]"
									// puts the date in chars 0–9, while the time is read from the
									// unchanged part at chars 12–19, right after "[DD_MM_YYYY]".
									String date = messageParts[i].replace("[", "").replace("]", "").substring(0, 10).replace("_", ".");
									String dateText = "datum gefunden: "+date;
									String time = messageParts[i].replace(".png", "").substring(12, 20).replace("_", ":");
									String timeText = "uhrzeit gefunden: "+time;
									// The message text is everything from char 29 onward.
									String text = messageParts[i].substring(29, messageParts[i].length());
									String messageText = "nachricht gefunden: "+text;
									//normale Chat-Texte
									String md5Hash = "-";//KEIN Link...
									// Parts containing "Transitional" are not stored, and the flag
									// goes back to its value before this part.
									if(!isTransitional(messageParts[i])){//Wenn die Nachricht NICHT den String "Transitional" enthält
										// Same serialized format as saveMessages, with "-" as
										// content for text messages.
										String id = time+" "+date+"<BhB>" + text+"<BhB>"+time+"<BhB>user<BhB>"+md5Hash;								
										if(!storedMessages.contains(id))
										{
											storedMessages.add(id);//die gesamte Message-id
											
											String listText = "in liste schreiben: "+date+" "+time;
											newMessages.add(new ChatMessage(time+" "+date, text, time, "user", md5Hash));
											
										}//wenn noch nicht in storedMessages
									}else{
										newMessageFlag = previousFlag;
									}
								}//messageParts[i] != null
							}//wenn im teststring das Wort png NICHT vorkommt (also eine neue normale Chat-Nachricht da)	
						}catch(Exception ver){
							ver.printStackTrace();
						}	
					}//for i				
					
				}//loadingState == 1	
				
			}//result nicht null	
			// Runs for every reply, even an empty one, so the preference file is rewritten on each
			// tick.
			saveMessages(newMessages, prefixKey+userName);		
			if(loadState == 1){
				if(newMessageFlag == 1){
					// A notification needs all of: a reply with content, at least one parsed part,
					// notifications not suppressed and a non-empty stored list.
					if(notificationsSuppressed == 0){
						if(storedMessages.isEmpty() == false){
							showNotification(context, "Easy-Nortavik Support", "Neue Nachrichten f\u00fcr Sie", userName);
						}
					}	
				}			
			}	
		}//onPostExecute
		@Override
		protected void onPreExecute() {		
			super.onPreExecute();
		}
	}//inner Class 
	/**
	 * Both lists are cleared first, so afterwards they mirror the preference file id; entries are
	 * read from keys "String0" to "String(count-1)" and duplicates are dropped. Each stored string
	 * must split into at least five "<BhB>" fields, or building the ChatMessage throws. Callers
	 * pass newMessages as the target, so the list just cleared is the one refilled.
	 */
	public final void loadMessages(ArrayList newMessagesL, String id){
		newMessages.clear();
		storedMessages.clear();
	    ArrayList al=new ArrayList();
	    SharedPreferences pref = context.getSharedPreferences(id, 0);
	    int count=pref.getInt("count", 0);
	    for(int i = 0; i < count; i++){
	    	try{
	    	if(!al.contains(pref.getString("String"+i,null))){
	    		al.add(pref.getString("String"+i,null));
	    		storedMessages.add(pref.getString("String"+i,null));
	    	}
	    	
	    	}catch(Exception e){
	    	}
	    }
	    if(al.size() > 0){
		    for(int i = 0; i<al.size();i++){
		       String curr_msg = al.get(i).toString();	   
		       String[] messageParts = curr_msg.split("<BhB>");
		       ChatMessage cMessage = new ChatMessage(messageParts[0], messageParts[1], messageParts[2], messageParts[3], messageParts[4]);
		       newMessagesL.add(cMessage);
		    } 	    	
	    }
	}
	/**
	 * Appends each serialized message not yet in storedMessages, then rewrites the whole
	 * preference file with commit(), which writes synchronously. Errors are swallowed, so a failed
	 * save leaves the previous file in place.
	 */
	public final void saveMessages(ArrayList newMessages, String id){
		String s = null;
		for(ChatMessage message : (ArrayList<ChatMessage>) newMessages){
			s = message.header+"<BhB>"+message.type+"<BhB>"+message.time+"<BhB>"+message.sender+"<BhB>"+message.content;
			if(!storedMessages.contains(s)){
				storedMessages.add(s);
			}//noch nicht vorhanden
		}//for	
		try{
			SharedPreferences sp = context.getSharedPreferences(id, 0);
			SharedPreferences.Editor mEdit1 = sp.edit();
		    // count includes skipped "INSERTED ELEMENT" entries, so their "String"+z key keeps
		    // whatever value it already had.
		    mEdit1.putInt("count", storedMessages.size());
		    for(int z=0;z<storedMessages.size();z++)
		    {
		    	if(storedMessages.get(z).equals("INSERTED ELEMENT")){//insertedElements werden übersprungen...
		    		continue;
		    	}
		        mEdit1.putString("String"+z,storedMessages.get(z));
		    }
		    mEdit1.commit();
		}
		catch(Exception  w){
		}
	}
	/**
	 * Downloads each URL of its array to the chat folder under the given file name, then checks
	 * whether all downloads of the current reply are done.
	 */
	final class DownloadTask extends AsyncTask{
		String[] urls;
		String fileName;
		String userName;
		String currentUrl;
		int currentIndex = 0;//die Url-Nummer...
		boolean finished = false;//finish...
		public DownloadTask(String[] urls, String fileName){
			super();
			this.urls = urls;
			this.fileName = fileName;
			// Copies the service's user name at construction.
			userName = chat_service.this.userName;
		}
		protected void onPreExecute() {
	         super.onPreExecute();
	    }
		@Override
		protected Object doInBackground(Object... args) {	   

		    // args is the same array that was passed to execute.
		    return downloadFiles((String[])args);
		}
	    protected void onProgressUpdate(Object... progress) {

	    }
		
		@Override
		protected void onPostExecute(Object stringResult) {
		    String unused = "unused: "+stringResult;
		    
		    String completeText = "Download Datei complett: "+fileName+" dateianzahl runtergeladen: "+completedDownloads+"/"+expectedDownloads;
		    
		    boolean allDone;
		    synchronized (chat_service.this) {
		    	// Read under the service lock because HEAD threads may still be changing
		    	// expectedDownloads.
		    	allDone = completedDownloads == expectedDownloads;
		    }
		    if(allDone){
		    	// Starts the delete chain: server folder, then database entry. A failed download
		    	// never raises completedDownloads, so after a failure the counts no longer match
		    	// and nothing is deleted for that reply.
		    	new DeleteFolderTask(folderToDelete).execute(pendingUrl);//Ordner löschen/ leeren
		    }
		    
		}
		/**
		 * Each URL is tried once: the index advances on success, on failure and when the target
		 * path is rejected, so the loop ends after urls.length rounds.
		 */
		private String downloadFiles(String... urls){
		    int length = urls.length;
		    while (currentIndex < length) {
		       InputStream is = null;
		       OutputStream os = null;
		       String path = null;

		       try {
		    	  String currentText = "Current:  "+currentIndex+"\t\tRows: "+length;
		          currentUrl = imagePath(this.urls[currentIndex]);
		          // The server's file name decides the target; a name such as "../x.png" resolves
		          // outside the Chat folder and the check below skips it.
		          path = getExternalFilesDir(null).getAbsolutePath()+ nortavikFolder+"/Chat/"+fileName;
		          File chatDir = new File(getExternalFilesDir(null).getAbsolutePath()+ nortavikFolder+"/Chat");
		          if (!isInsideFolder(chatDir, new File(path))) {
		              currentIndex ++;
		              continue;
		          }
		          URL url = new URL(this.urls[currentIndex]);
		          URLConnection con = url.openConnection();
		          con.connect();
		          // The length comes from this first connection, while the bytes are read through
		          // url.openStream(), a second request.
		          int fileLength = con.getContentLength();
		          is = new BufferedInputStream(url.openStream(), 512);
		          final String pfad = getExternalFilesDir(null).getAbsolutePath()+ chatFolderPath;
					File f = new File(pfad);
					// Creates the chat folder on first use.
					if (!f.isDirectory()) {
						f.mkdirs();
					}
		          os = new FileOutputStream(path);
		          byte data[] = new byte[512];
		          long total = 0;
		          int count;
		          while ((count = is.read(data)) != -1) {
		             total += count;
		             // Percentage of the announced length, e.g. 256 of 1024 bytes gives 25;
		             // onProgressUpdate does nothing with it.
		             publishProgress(""+(int)((total*100)/fileLength));
		             os.write(data, 0, count);
		          }
		          finished = true;
		          os.flush();
		          os.close();
		          is.close();
		          // Counted only after the file is fully written and closed.
		          synchronized (chat_service.this) {
		             completedDownloads ++;
		          }
		          currentIndex ++;

		       } catch (Exception e) {
		          // When the output file was opened, the partial file is deleted so the fetch
		          // task's existence check does not take it for a finished download.
		          if (os != null) {
		             try { os.close(); } catch (IOException ignored) { }
		             new File(path).delete();
		          }
		          if (is != null) {
		             try { is.close(); } catch (IOException ignored) { }
		          }
		          currentIndex ++;
		       }

		    }

		    return null;
		}//downloadfiles
	}//inner class
	/**
	 * The appended separator makes a sibling such as ".../Chat2" fail the prefix test against
	 * ".../Chat"; canonical paths resolve ".." and symbolic links first.
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}
	/**
	 * Keeps the last path segment and prefixes "images/", e.g. "a/b/c.png" gives "images/c.png"; a
	 * string without '/' is used whole.
	 */
	public static String imagePath(String url){
		String newPath = "";
		int start = url.lastIndexOf('/');
		newPath = "images/" + url.substring(start+1, url.length());
		return newPath;
	}//imagePath	
	/**
	 * Builds a custom-layout notification with sound, vibration and a blinking blue LED (1 s on, 2
	 * s off); tapping it opens Client with folderName as extra "date_imei" and dismisses it.
	 */
	protected static void showNotification(Context context,String MstrMsgHdr,String Msg, String folderName) {
		long time = System.currentTimeMillis();
		Random r = new Random();
		int random = r.nextInt(100);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews expandedView = new RemoteViews(context.getPackageName(),
		R.layout.custom_notification_layout_4);
		
					
		expandedView.setImageViewResource(R.id.image, R.drawable.chat_2); expandedView.setTextViewText(R.id.text, MstrMsgHdr);
		expandedView.setTextViewText(R.id.Schichtname, Msg);
		
		Notification notification = new Notification(R.drawable.chat_2, MstrMsgHdr, time); notification.defaults = Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE; notification.ledARGB = Color.parseColor("#006EFF"); 
		notification.flags = Notification.FLAG_SHOW_LIGHTS; notification.ledOnMS = 1000; notification.ledOffMS = 2000;
		notification.contentView = expandedView;
		Intent i = new Intent(context, Client.class);
		i.putExtra("date_imei",folderName);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_UPDATE_CURRENT makes the reused pending intent carry the latest extra.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,i,PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = contentIntent;
		// Fixed id 9999, so each call replaces the earlier chat notification instead of adding
		// another.
		notificationManager.notify(9999, notification);
	}//showNotification
	//Loescht den Datenbank-Eintrag
	final class DeleteEntryTask  extends AsyncTask{
		HttpPoster httpClient;
		private String entryName;
		public DeleteEntryTask(String entryName) {
			super();
			this.entryName = entryName;//Benutzername/name
			httpClient = new HttpPoster();
		}
		
		/**
		 * Posts the current server serial under "name" to the entry-delete endpoint; entryName
		 * only feeds a log string. This runs last in the chain started by DownloadTask.
		 */
		protected Object doInBackground(Object... params) {
			String serverReturn = null;
			String entryText = "l\u00f6sche mysql eintrag: "+entryName;
			HashMap usertextPair = new HashMap();
			usertextPair.put(nameKey, getServerSerial(context));
			serverReturn = HttpPoster.post(deleteEntryUrl, usertextPair);
			return serverReturn;
		}

		protected void onPreExecute() {		
			super.onPreExecute();
		}
	}//inner Class 
	//Loescht den Ordner (alle PNGs) auf dem Server -> danach wird der Datenbank-Eintrag geloescht
		final class DeleteFolderTask  extends AsyncTask{
			HttpPoster httpClient;
			private String folderName;
			public DeleteFolderTask(String folderName) {
				super();
				this.folderName = folderName;
				httpClient = new HttpPoster();
			}
			
			/**
			 * Posts the server serial as "file" to the file-delete endpoint; the constructor's
			 * folderName only appears in a log string.
			 */
			protected Object doInBackground(Object... params) {
				CryptoUtil.pendingText = CryptoUtil.defaultKey;
				String serverReturn = null;

				String folderText = "l\u00f6: "+folderName;
				String loeschName = getServerSerial(context);
				String deleteText = "l\u00f6sche Ordner: "+loeschName;
				HashMap usertextPair = new HashMap();
				usertextPair.put("file", loeschName);
				serverReturn = HttpPoster.post(deleteFileUrl, usertextPair);
				return serverReturn;
			}
			@Override
			protected void onPostExecute(Object result) {
				// The entry is deleted only after this request returns, whatever its result, so
				// the two deletions never overlap.
				super.onPostExecute((String) result);
				//Nach dem Loeschen des Ordners wird der Datenbank-Eintrag geloescht
				new DeleteEntryTask(folderName).execute(pendingUrl);
			}

			protected void onPreExecute() {		
				super.onPreExecute();
			}
		}//inner Class
		/**
		 * Substring test, so any part containing "png" anywhere, a text message that mentions it
		 * included, is handled as an image.
		 */
		public static boolean isPng(String s) {
		    return s.indexOf("png")>=0;
		}
}
