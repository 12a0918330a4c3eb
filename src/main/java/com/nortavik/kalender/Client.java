package com.nortavik.kalender;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.PrintStream;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Client extends Activity {
	String sendParams;
	ArrayList pendingList;
	ArrayList displayedMessages;
	ArrayList storedMessages;
	ArrayList archivedMessages;
	/**
	 * One-based positions inside the 117-character string sent as "a_besuch"; entry n says where
	 * character n of the session key goes. The values are distinct and at most 52, so each fits
	 * below 117 after the minus one.
	 */
	int[] keyPositions = { 10, 12, 52, 7, 18, 1, 22, 27, 4, 29, 41, 15, 35, 8,
			30, 23 };
	String encryptedKey = "";
	int exitFlag = 0;
	int tickCount = 0;
	private ProgressDialog progressDialog;
	String senderType = "user";
	static String listPrefix = "L_";
	private Button uploadButton;
	private Button sendButton;
	private EditText messageInput;
    static ListView listView;
	int unusedCounterH= 0;
	int unusedCounterI = 0;
	String pendingText = null;
	static Boolean isOnline = false;
	static ConnectionChecker networkChecker;
	String draftKey = "";
	String draftValue = "";
	private int unusedCounterB = 1;
	public static String linkC01 = "";
	public static String linkC02 = "";
	public static String newMessagesUrl = "";
	public static String sendUrl = "";
	public static String linkC05 = "";
	public static Context context;



	//########### YOUR SERIAL
	String deviceSerial="";
	//########## YOUR SERIAL

	public static String encrypt(String text, String key) {
        return AesCipher.encrypt(text, key);
	}

	/**
	 * Shared by every send. Each SendMessageTask overwrites it before encrypting "name" and "text"
	 * with it.
	 */
	static String sessionKey;

	@Override
    public void onCreate(Bundle save_state) {
        super.onCreate(save_state);
        setContentView(R.layout.chat_anzeige);
        context = this;
        new UiHelper(this);


		//Stop service when started
		if (isServiceRunning(this,chat_service.class)) {
			stopService(new Intent(this.getApplicationContext(),
					chat_service.class));
			startService(new Intent(getApplicationContext(), chat_service.class));
		}else{
			startService(new Intent(getApplicationContext(), chat_service.class));
		}
		// These values hold while the chat is open. onBackPressed sets them back to 0 and 900.
		chat_service.notificationsSuppressed = 1;
		chat_service.intervalSeconds = 10;

		// encryptSafely calls AesCipher.decrypt. On any failure the link becomes the literal
		// "ENCRYPT FEHLER".
		linkC01 = encryptSafely(getString(R.string.Link_C01),CryptoUtil.defaultKey);
		linkC02 = encryptSafely(getString(R.string.Link_C02),CryptoUtil.defaultKey);
		newMessagesUrl = "http://chat-server.example/www/Nortavik/Bild_upload/get_nachricht_neu.php";
		sendUrl = encryptSafely(getString(R.string.Link_C04),CryptoUtil.defaultKey);
		linkC05 = encryptSafely(getString(R.string.Link_C05),CryptoUtil.defaultKey);

		networkChecker = new ConnectionChecker(this);
        isOnline = networkChecker.isConnected();
        listView = (ListView) findViewById(R.id.listView1);
        pendingList = new ArrayList();
        archivedMessages = new ArrayList();
        storedMessages = new ArrayList();
        displayedMessages = new ArrayList();

        // Clear notifications when the activity is opened
        int NOTIFICATION_ID = 9999;
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) getSystemService(ns);
        // cancel only removes a notification that was posted with this same id.
        nMgr.cancel(NOTIFICATION_ID);
 
        // Determine whether to load user or server
        Bundle b = this.getIntent().getExtras();

        String name = PreferenceManager.getDefaultSharedPreferences(this).getString(
                "server_serial", "");
        this.deviceSerial = name;
        

    	// listPrefix plus the serial names the preferences file that holds this conversation.
    	if (this.senderType.equals("user")) {
    		this.listPrefix = "L0_";
    	}
    	if (this.senderType.equals("server")) {
    		this.listPrefix = "S0_";
    	}
		
		loadMessages(this.displayedMessages, this.listPrefix + name);
    	sortByTime(this.displayedMessages);


		if (b != null) {
			String message = b.getString("date_pic");
			if (message != null) {
				if (!message.isEmpty()) {
					// The extra must carry at least five "<BhB>"-separated fields, or indexing
					// throws. Fields past the fifth are dropped.
					String[] listEntry = message.split("<BhB>");
					String toBeAdded = listEntry[0] + "<BhB>" + listEntry[1]
							+ "<BhB>" + listEntry[2] + "<BhB>" + listEntry[3]
							+ "<BhB>" + listEntry[4];
					
					// Appended to storedMessages, which loadMessages just filled, so saveMessages
					// writes it back together with the existing entries.
					this.storedMessages.add(toBeAdded);
					
					saveMessages(this.displayedMessages, this.listPrefix + name);

				}
			}

		}

    	loadMessages(this.displayedMessages, this.listPrefix + name);
    	sortByTime(this.displayedMessages);
    	listView.setAdapter(new MessageAdapter(this, this.displayedMessages));
		listView.setSelection(listView.getCount() - 1);

        //Force softkeyboard to not show opened on load
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


		// Find elements
		this.sendButton = (Button) this.findViewById(R.id.myButton);
		this.sendButton.setOnClickListener(new SendClickListener());
		this.uploadButton = (Button) this.findViewById(R.id.buttonUpload);
		this.uploadButton.setOnClickListener(new UploadClickListener());

		this.messageInput = (EditText) this.findViewById(R.id.EditText01);

		final Handler handler = new Handler();
		Thread tempThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The loop ends only after exitFlag becomes 1, which only onBackPressed sets.
				while (true) {
					if (exitFlag == 1) {
						break;
					}
					try{
						Thread.sleep(5000); // use sleep here
						// Posted to the handler, so the reload and list updates run on the UI
						// thread every 5 seconds.
						handler.post(new Runnable() {

							@Override
							public void run() {
								tickCount = tickCount + 1;

								int oldCount = storedMessages.size();
								loadMessages(displayedMessages, listPrefix
										+ deviceSerial);
								sortByTime(displayedMessages);
								
								// Only a change in the number of stored entries counts as new
								// messages. That triggers the redraw, the scroll to the end and
								// the sound.
								if(oldCount!=storedMessages.size())
								{
									listView.setAdapter(new MessageAdapter(context, displayedMessages));
									listView.setSelection(listView.getCount() - 1);
                                    MediaPlayer message;
                                    message = MediaPlayer.create(
                                            getApplicationContext(),
                                            R.raw.drops);
                                    message.start();

								}
							}
						});
					}
					catch (Exception e){
						
					}
				}
			}
		});

		tempThread.start();
		
	}

	@Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        
    }

	private class SendMessageTask extends
			AsyncTask<String, Void, String> {
		HttpPoster httpClient = new HttpPoster();

		@Override
		protected String doInBackground(String... params) {

			Client.sessionKey = randomString(16);
			char[] temp = Client.sessionKey.toCharArray();
			// Filler of 117 random characters. The 16 key characters overwrite the slots given by
			// keyPositions, e.g. keyPositions[5] = 1 puts key character 5 at index 0.
			char[] temp2 = randomString(117).toCharArray();
			temp2[keyPositions[0] - 1] = temp[0];
			temp2[keyPositions[1] - 1] = temp[1];
			temp2[keyPositions[2] - 1] = temp[2];
			temp2[keyPositions[3] - 1] = temp[3];
			temp2[keyPositions[4] - 1] = temp[4];
			temp2[keyPositions[5] - 1] = temp[5];
			temp2[keyPositions[6] - 1] = temp[6];
			temp2[keyPositions[7] - 1] = temp[7];
			
			temp2[keyPositions[8] - 1] = temp[8];
			temp2[keyPositions[9] - 1] = temp[9];
			temp2[keyPositions[10] - 1] = temp[10];
			temp2[keyPositions[11] - 1] = temp[11];
			
			temp2[keyPositions[12] - 1] = temp[12];
			temp2[keyPositions[13] - 1] = temp[13];
			
			temp2[keyPositions[14] - 1] = temp[14];
			temp2[keyPositions[15] - 1] = temp[15];
    		
			encryptedKey = String.valueOf(temp2);
			// This is what you send to the server as character 117 length:
			String key_to_send = encryptedKey;
			
			
			String nachricht = messageInput.getText().toString().trim();
			
			// Escaping runs before the umlaut mapping. ä, Ä, ü, Ü, ö and Ö are letters, so they
			// pass through it unchanged.
			nachricht = escapeText(nachricht);
			
			// getView maps these tokens back. No token is a substring of another, so the order of
			// the replacements does not matter.
			nachricht = nachricht.replace("ä", "smiley_ae");
			nachricht = nachricht.replace("Ä", "smiley_aae");
			nachricht = nachricht.replace("ü", "smiley_ue");
			nachricht = nachricht.replace("Ü", "smiley_uue");
			nachricht = nachricht.replace("ö", "smiley_oe");
			nachricht = nachricht.replace("Ö", "smiley_ooe");
			

			HashMap<String,String> postParams = new HashMap<String,String>();
			postParams.put("a_besuch", key_to_send);
			postParams.put("name", encrypt(deviceSerial, Client.sessionKey));
			postParams.put("text", encrypt("(" + senderType + ")" + nachricht,
					Client.sessionKey));			
			
			String response = HttpPoster.post(sendUrl, postParams);

			return response;

		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);


			"hsnczr: ".concat(String.valueOf(response));
			"hshhhh000: ".concat(String.valueOf(response));
			

			//Check response, assume response == "erfolgreich" or something else on error
			if (!response.equals("erfolgreich<br />") && !response.equals("erfolgreich")) {
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(getApplicationContext(), "Konnte Nachricht nicht senden!",
						duration);
				toast.show();
			}else{
                //If OK
                // Play sound
                MediaPlayer toast2;
                toast2 = MediaPlayer.create(getApplicationContext(), R.raw.drops);
                toast2.start();


                String value1 = messageInput.getText().toString().trim();
                String time = new SimpleDateFormat("HH:mm:ss").format(Calendar
                        .getInstance().getTime());
                String dateString = new SimpleDateFormat("dd.MM.yyyy")
                        .format(Calendar.getInstance().getTime());

                // Own messages are stored with sender "server", so getView draws them with the
                // right-hand layout.
                displayedMessages.add(new ChatMessage(time + " " + dateString,
                        value1, time, "server", "-"));

                saveMessages(displayedMessages, listPrefix + deviceSerial);

                messageInput.setText("");
                loadMessages(displayedMessages, listPrefix + deviceSerial);
                sortByTime(displayedMessages);

                BaseAdapter test = (BaseAdapter) listView.getAdapter();
                test.notifyDataSetChanged();

                listView.setSelection(listView.getCount() - 1);

            }
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	public static String escapeText(String input) {
		StringBuilder retval = new StringBuilder();
		try{
			char ch;

	        for (int i = 0; i < input.length(); i++) {

	            ch = input.charAt(i);

	            // Letters, digits and whitespace are kept. Other characters up to 255 are kept as
	            // they are.
	            if (Character.isLetterOrDigit(ch)
	                    || Character.isSpaceChar(ch) || Character.isWhitespace(ch)) {

	                retval.append(ch);

	            } else {
	                String temp = String.valueOf(ch);
	               
	                if(ch>=0 && ch<=255){}else{temp=("\\\\u" + Integer.toHexString(ch));}              
	                retval.append(temp);
	            }
	        }

		}catch( Exception b){b.printStackTrace();}
        return retval.toString();
	}
	

    // ### Sort messages by time
	public final void sortByTime(List objectList) {

		// Entries are ordered by the full "HH:mm:ss dd.MM.yyyy" value, so the date outranks the
		// time.
		Collections.sort(objectList, new Comparator() {
			public int compare(Object o1, Object o2) {
				int comparer = 0;

				SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy");
				try{
					comparer = df.parse(((ChatMessage) o1).dateTime).compareTo(
							df.parse(((ChatMessage) o2).dateTime));
				}catch(ParseException e){
					//IF something went wrong
					//Compare whatever is there
					comparer = ((ChatMessage) o1).dateTime.compareTo(
							((ChatMessage) o2).dateTime);
				}

				
				return comparer;
			}
		});

	}

	/**
	 * The five fields map one to one onto the "<BhB>"-joined form that loadMessages and
	 * saveMessages use.
	 */
	public final class ChatMessage { // Chat message
		String dateTime = "";
		String content = "";
		String time = "";
		String sender = "";
		String fileName = "";

		public ChatMessage(String dateTime, String content, String time,
				String sender, String fileName) {
			this.dateTime = dateTime;
			this.content = content;
			this.time = time;
			this.sender = sender;
			this.fileName = fileName;
		}

	    ////////////////// Compare
		@Override
		public boolean equals(Object obj) {
			return obj != null && obj instanceof ChatMessage
					&& (this.dateTime == ((ChatMessage) obj).dateTime);
		}

		@Override
		public int hashCode() {
			int hash = 527;

			hash += (this.dateTime == null) ? 0 : this.dateTime.hashCode();

			return hash;
		}
	}
	
	//Remove duplicates from a list
	public final void loadMessages(ArrayList a, String key){
		// Both lists are always cleared, whichever list is passed as a, and a is filled from the
		// stored entries.
		this.displayedMessages.clear();
		this.storedMessages.clear();

		ArrayList toReturn = new ArrayList();
		SharedPreferences storedIds = this.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		int size = storedIds.getInt("count", 0);
		for (int i = 0; i < size; i++) {
			try {
				// Entries are read from keys "String0" to "String<count-1>". Repeated strings are
				// kept only once, at their first position.
				if (!toReturn.contains(storedIds.getString(
						"String".concat(String.valueOf(i)), null))) {
					toReturn.add(storedIds.getString(
							"String".concat(String.valueOf(i)), null));
					this.storedMessages.add(storedIds.getString(
							"String".concat(String.valueOf(i)), null));
				}
			} catch (Exception e) {
				PrintStream out = System.out;
			}

		}
		// The greeting is only added in memory; it is stored once saveMessages runs.
		if(this.storedMessages.size()==0){
			String time = new SimpleDateFormat("HH:mm:ss").format(Calendar
					.getInstance().getTime());
			String dateString = new SimpleDateFormat("dd.MM.yyyy")
					.format(Calendar.getInstance().getTime());
			String text = time+" "+dateString+"<BhB>Hallo, womit kann ich helfen?<BhB>"+time+"<BhB>user<BhB>-";
			toReturn.add(text);
			this.storedMessages.add(text);
		}
		
		if (toReturn.size() > 0) {
			for (int i = 0; i < toReturn.size(); i++) {
				// Every entry needs five non-empty fields. split drops trailing empty strings,
				// which is why an empty file name is written as "-".
				String[] listEntry = ((String) toReturn.get(i))
						.split("<BhB>");
				a.add(new ChatMessage(listEntry[0], listEntry[1],
						listEntry[2], listEntry[3], listEntry[4]));

			}
		}

		sortByTime(a);
	}
	
	/**
	 * storedMessages must already hold the loaded entries, because "count" is rewritten as its
	 * size and slots are written from index 0 up.
	 */
	public final void saveMessages(ArrayList arrayToSave, String prefix) {
		for (ChatMessage strtest : (ArrayList<ChatMessage>) arrayToSave) {
			String toBeAdded = strtest.dateTime + "<BhB>" + strtest.content
					+ "<BhB>" + strtest.time + "<BhB>" + strtest.sender + "<BhB>"
					+ strtest.fileName;
			if (!this.storedMessages.contains(toBeAdded)) {
				this.storedMessages.add(toBeAdded);

			}
		}
	

		try {
			SharedPreferences saveStrings = this.getSharedPreferences(prefix,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editStringData = saveStrings.edit();
			int size = this.storedMessages.size();
			editStringData.putInt("count", size);
			for (int s = 0; s < size; s++) {
				String temp = (String) this.storedMessages.get(s);

				// A slot holding this marker is left unwritten, so that key keeps whatever value
				// it had before.
				if (!temp.equals("INSERTED ELEMENT")) {
					editStringData.putString("String".concat(String.valueOf(s)),
							temp);
				}
			}
			// commit writes synchronously, so the next loadMessages sees the new entries.
			editStringData.commit();

		} catch (Exception e) {
		}

	}

	private final class UploadClickListener implements Button.OnClickListener {
		@Override
		public void onClick(View view) {
			// The day is not zero-padded, so the 5th of a month ends in "-5".
			String day = new SimpleDateFormat("yyyy-MM-d").format(Calendar
					.getInstance().getTime());
			Intent i = new Intent(Client.this, Send_image.class);
            String value2 = getIntent().getStringExtra("date");
            if(value2==null||value2.isEmpty()){
            	i.putExtra("date", day);
            }else{
            	i.putExtra("date", value2);
            }
			i.putExtra("date_imei", deviceSerial);
			// This screen is finished before the image screen starts, so the next onCreate loads
			// the conversation again.
			finish();
			startActivity(i);
		}
	}

	private final class SendClickListener implements Button.OnClickListener {
		@Override
		public void onClick(View view) {
            String value1 = messageInput.getText().toString();
            if (value1 != null) {
                if (!value1.isEmpty()) {
                    // Connectivity is checked again on every click.
                    networkChecker = new ConnectionChecker(Client.this);
                    isOnline = networkChecker.isConnected();

                    String txt = ">" + value1 + "<";

                    if (isOnline) {
                        new SendMessageTask().execute(sendParams);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Keine Internetverbindung",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

	}

	public static boolean isImageName(String text) {
		// Any content containing "png" anywhere counts as an image.
		return (text.indexOf("png") >= 0);
	}

	public static boolean isServerMessage(String sender) {
		return (sender.indexOf("server") >= 0);
	}

	final class MessageAdapter extends BaseAdapter {
		private ArrayList messages;
		private Context context;

		public MessageAdapter(Context c, ArrayList list) {
			this.context = c;
			this.messages = list;

		}

		public int getCount() {
			return messages.size();
		}

		public Object getItem(int position) {
			return messages.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			ChatMessage message = (ChatMessage) this.messages.get(position);
			// Anything whose sender contains "server" goes on the right, everything else on the
			// left.
			boolean mine = (isServerMessage(message.sender) == false); // Send
																		// or
																		// receive
																		// message

            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call, because the two layouts differ per message.
			if (mine == false) {
				rowView = layoutInflater
						.inflate(R.layout.list_item_message_right,null);
			} else {
				rowView = layoutInflater.inflate(R.layout.list_item_message_left,null);

			}

			MainActivity.loadSetting("lade_farbe_app_schrift");
			// load our components
			ImageView picView = (ImageView) rowView.findViewById(R.id.imageView1);
			TextView timeView = (TextView) rowView.findViewById(R.id.textView1);
			TextView contentView = (TextView) rowView.findViewById(R.id.textView2);
			picView.setVisibility(View.INVISIBLE);
			picView.setVisibility(View.GONE);
			contentView.setVisibility(View.INVISIBLE);

			if (isImageName(message.content)) {
				contentView.setVisibility(View.INVISIBLE);
				contentView.setVisibility(View.GONE);
				picView.setVisibility(View.VISIBLE);
				String path = message.fileName;
				// Images are looked up by file name under the app's external files directory. If
				// the file is missing, the image view stays empty.
				String mypath = getExternalFilesDir(null).getAbsolutePath()
						+ "/Nortavik/Chat/" + path;
				File tempFile = new File(mypath);
				if (tempFile.exists()) {
					String imagePath = tempFile.getAbsolutePath();
					Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
					picView.setImageBitmap(myBitmap);
				}

				timeView.setText(message.dateTime);
			}

			if (!isImageName(message.content)) {
				picView.setVisibility(View.INVISIBLE);
				picView.setVisibility(View.GONE);
				contentView.setVisibility(View.VISIBLE);				
				
				message.content=org.apache.commons.text.StringEscapeUtils.unescapeJava(message.content);
				// Reverses the umlaut mapping from SendMessageTask.
				message.content = message.content.replace("smiley_ae", "ä");
				message.content = message.content.replace("smiley_aae", "Ä");
				message.content = message.content.replace("smiley_ue", "ü");
				message.content = message.content.replace("smiley_uue", "Ü");
				message.content = message.content.replace("smiley_oe", "ö");
				message.content = message.content.replace("smiley_ooe", "Ö");			
				
				contentView.setText(message.content);
				timeView.setText(message.dateTime);
			}

			picView.setOnClickListener(new View.OnClickListener() {

				// On image clicks
				public void onClick(View v) {

					String path = message.fileName;
					// For android versions before 7.0
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
						String mypath = getExternalFilesDir(null)
								.getAbsolutePath()
								+ "/Nortavik/Chat/" + path;
						Intent intent = new Intent();
						intent.setAction(android.content.Intent.ACTION_VIEW);
						File file = new File(mypath);
						intent.setDataAndType(Uri.fromFile(file), "image/*");
						 startActivity(intent);
					}//For android versions 7.0 and higher
					else {
						String mypath = getExternalFilesDir(null)
								.getAbsolutePath()
								+ "/Nortavik/Chat/" + path;

						File privatePhoto = new File(mypath);
						// getUriForFile throws IllegalArgumentException unless a provider with
						// this authority is declared and covers the path.
						Uri photoURI = FileProvider.getUriForFile(Client.context,"com.exzdtgg.kalender.fileprovider",privatePhoto);
						Intent intent = new Intent();	
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(photoURI);
						intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Client.context.startActivity(intent);
					}

				}
			});

			return rowView;
		}

	}
	public static String randomString(int len) {
		final String AB = "abcdefghijklmnopqrstuvwxyz"
				+ "1234567890" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		char[] data = AB.toCharArray();
		StringBuilder sb = new StringBuilder();
		Random rnd = new SecureRandom();
		for (int i = 0; i < len; i++) {
			sb.append(data[rnd.nextInt(data.length)]);
		}
		String going = sb.toString();
		PrintStream out = System.out;
		return going;
	}


	private static String encryptSafely(String input, String key){
		String toReturn = "ENCRYPT FEHLER";
		try{
			toReturn=AesCipher.decrypt(input, key);
		}catch(Exception e){}
		return toReturn;
	}

	private static boolean isServiceRunning(Context context, Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// On Android 8.0 and later this list only contains the app's own services.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

    //Intented to start MainActivity again
	@Override
    public void onBackPressed() {
		// Ends the polling loop started in onCreate.
		exitFlag = 1;
		//Stop service when started
		if (isServiceRunning(context,chat_service.class)) {
			stopService(new Intent(this.getApplicationContext(),
					chat_service.class));
			startService(new Intent(getApplicationContext(), chat_service.class));
		}else{
			startService(new Intent(getApplicationContext(), chat_service.class));
		}

		// Restores the values that onCreate set while the chat was open.
		chat_service.notificationsSuppressed = 0;
		chat_service.intervalSeconds = 900;


		String day = new SimpleDateFormat("yyyy-MM-d").format(Calendar
				.getInstance().getTime());

		Intent i = new Intent(Client.this, MainActivity.class);
		String value2 = getIntent().getStringExtra("date");

		if (value2 == null || value2.isEmpty()) {
			i.putExtra("date", day);
		} else {
			i.putExtra("date", value2);


		}
		finish();

		startActivity(i);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        default:
            break;
        // Id 0 is the only dialog this screen creates; it cannot be cancelled by the user.
        case 0: {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            return progressDialog;
        }

        }
        return null;
    }
}
