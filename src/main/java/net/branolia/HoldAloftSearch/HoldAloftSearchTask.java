/*
 * Runs one of many jobs for the search activity, chosen by the mode given to the constructor and
 * dispatched by run(). The web-search modes build a Places request from the activity's coordinates
 * and search text, read the JSON reply and pass each result to activity.addPlace under a lock on
 * the activity. They then run a fallback search and set searchFinished and resultsUpdated for the
 * activity to see. The Geocoder modes turn coordinates into address text, or a place name into
 * coordinates, and report back through activity fields and further tasks posted with
 * runOnUiThread. The remaining modes swap fragments, dismiss dialogs or update the nearby label;
 * they touch views, so Android requires them to run on the UI thread.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* Jobs of HoldAloftSearchActivity, selected by mode.
*/
public final class HoldAloftSearchTask implements Runnable {

	public final int mode;	// selects the job done by run()
	/**
	 * Every job reads its inputs from this activity and writes its results back to it; the task
	 * keeps no other state.
	 */
	public final HoldAloftSearchActivity activity;

	public HoldAloftSearchTask(HoldAloftSearchActivity activity, int mode){
		this.mode = mode;
		this.activity = activity;
	}

	/**
	 * Nearby search by place type around searchLatitude/searchLongitude, ranked by distance.
	 * searchStarted is raised and searchFinished cleared on entry, and every exit sets
	 * searchFinished and resultsUpdated, so anything polling these flags always sees the search
	 * end.
	 */
	private void searchNearby(){
		activity.searchCancelled = false;
		activity.searchStarted = true;
		activity.searchFinished = false;
		// set when the fallback search has to run
		boolean failed = false;
		// An empty search type skips the request and only marks the search finished;
		// searchSucceeded keeps its old value.
		if (activity.searchType.length() > 0){
			double lat = activity.searchLatitude;
			double lng = activity.searchLongitude;
			String type = activity.searchType;
			if (type != null) {
			if (type.length() > 0) {
			// search it!
			Uri url1 = null;
			{
			Uri.Builder builder = new Uri.Builder();
			builder.scheme("https");
			builder.authority("maps.googleapis.com");
			builder.path("/maps/api/place/nearbysearch/json");
			// The location parameter is "lat,lng"; for example, 35.5 and 139.25 give
			// "35.5,139.25".
			builder.appendQueryParameter("location",
					Double.toString(lat)+","+Double.toString(lng));
			builder.appendQueryParameter("type", activity.searchType);
			builder.appendQueryParameter("rankby", "distance");
			builder.appendQueryParameter("key", activity.placesApiKey);
			if (activity.isJapanese)
				builder.appendQueryParameter("language", "ja");
			else
				builder.appendQueryParameter("language", "en");
			url1 = builder.build();
			}
			// The built URL is passed through ServiceHosts.url, and the string it returns is the
			// one opened.
			final String uUrl = ServiceHosts.url(activity, url1.toString());
			HttpURLConnection hc = null;
			try {
				URL url = new URL(uUrl);
				hc = (HttpURLConnection)url.openConnection();
				// The connect and read timeouts are each 45 seconds, so a slow server can hold
				// this thread that long before the catch marks the search failed.
				hc.setConnectTimeout(45000);
				hc.setReadTimeout(45000);
				// The referer, package name and signing-certificate fingerprint headers let the
				// service match the request against the restrictions on the API key.
				hc.setRequestProperty("Referer", activity.apiReferer);
				final String packageName = activity.getPackageName();
				hc.setRequestProperty("X-Android-Package", packageName);
				final String sig = HoldAloftSearchActivity.getCertificateFingerprint(activity.getPackageManager(), packageName);
				hc.setRequestProperty("X-Android-Cert", sig);
				InputStream iStream = hc.getInputStream();
				BufferedReader reader
					= new BufferedReader(new InputStreamReader(iStream));
				StringBuilder sb = new StringBuilder();
				String line;
				// readLine drops line breaks, so the JSON is joined without them; this is harmless
				// because whitespace between JSON tokens carries no meaning.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				reader.close();
				final String jsTemp = sb.toString();
				JSONObject json = new JSONObject(jsTemp);
				// A reply with no status field makes getString throw, and the catch below treats
				// that as a failure.
				String statusT = json.getString("status");	// status
				if (statusT.equals("OK")) {
					JSONArray results = json.getJSONArray("results"); // results
					int len = results.length();
					for (int i = 0; i < len; i++){
						// name
						String title = results.getJSONObject(i).getString("name");
						double lat1 = results.getJSONObject(i).getJSONObject("geometry").
							     getJSONObject("location").getDouble("lat");
						double lng1 = results.getJSONObject(i).getJSONObject("geometry").
							     getJSONObject("location").getDouble("lng");
						String snp = "";
						// The stored snippet is "0" when placeMarkerFlag is set and "1" otherwise,
						// followed by the marker text and the vicinity; mode 10 strips either
						// prefix to get the vicinity back. A result without a vicinity throws,
						// which ends the loop and marks the search failed, but places already
						// added stay.
						if (activity.placeMarkerFlag)
							snp = "0###[[[###KATAPUNETGOOGLEPLACEAPIV1###]]]###" +
								results.getJSONObject(i).getString("vicinity");
						else
							snp = "1###[[[###KATAPUNETGOOGLEPLACEAPIV1###]]]###" +
								results.getJSONObject(i).getString("vicinity");
						String pn = results.getJSONObject(i).getString("place_id");
						// add
						synchronized (activity) {
							activity.addPlace(title, lat1, lng1, snp, pn, 0, "", 1);
						}
						// Cancellation is checked only after each add, so the place being
						// processed is always added before the loop stops.
						if (activity.searchCancelled){
							System.gc();
							break;
						}
					}
				} else{
					// Over the query limit, a dialog is shown and the search also counts as
					// failed, because this status is not ZERO_RESULTS.
					if (statusT.equals("OVER_QUERY_LIMIT")){
						// The dialog is built on the UI thread; this task runs on its own thread.
						activity.runOnUiThread(() -> {
							if (activity.isJapanese)
								new AlertDialog.Builder(activity)
								.setTitle("メッセージ")
								.setMessage("APIの一日の利用量が最大に達したため検索に失敗しました。")
								.setPositiveButton("OK", null)
								.show();
							else
								new AlertDialog.Builder(activity)
								.setTitle("Message")
								.setMessage("Failed to search reason by API over query limit in 1 day.")
								.setPositiveButton("OK", null)
								.show();
						});
					}
					// ZERO_RESULTS is the only status other than OK that is not a failure; a
					// status such as REQUEST_DENIED sets failed and leads to the fallback.
					if (!statusT.equals("ZERO_RESULTS")){
						failed = true;
					}
				}
				System.gc();
			}
			catch (Exception e){
				/* エラー発生時の処理 */
				System.gc();
				// Any exception sets failed, including network, HTTP-error, JSON and parse errors.
				failed = true;
			}
			finally {
				if (hc != null) hc.disconnect();
			}
			// If the fallback returns false, the search ends unsuccessfully here. If it returns
			// true, execution continues below: the second fallback call is skipped because failed
			// is set, and the search counts as succeeded unless cancelled.
			if (failed){
				if (!activity.searchTypeFallback(activity.searchLatitude, activity.searchLongitude)){
					activity.searchSucceeded = false;
					activity.searchFinished = true;
					activity.resultsUpdated = true;
					return;
				}
			}
			}
			}
			// The fallback search also runs after a completed search (a failed one ran it above), and
			// its return value is ignored here.
			if (!failed)
			activity.searchTypeFallback(activity.searchLatitude, activity.searchLongitude);
			// After a cancel, searchSucceeded and selectedIndex keep their old values.
			if (!activity.searchCancelled){
				activity.selectedIndex = -1;
				activity.searchSucceeded = true;
			}
		}
		activity.searchFinished = true;
		activity.resultsUpdated = true;
	}

	/**
	 * Task の起動
	 */
	@Override
	public final void run() {
		// Each mode runs exactly one branch; modes with no case go to runDefaultAction.
		switch (mode){
		case 0:
			searchNearby();
			break;
		case 1:
			// The dialog is stored in addressProgressDialog so other code can dismiss it later;
			// cancelling it hands this task to ProgressCancelListener.
			ProgressDialog pd = new ProgressDialog(activity);
			activity.addressProgressDialog = pd;

			if (activity.isJapanese)
				pd.setMessage("住所取得中...");
			else
				pd.setMessage("Now getting address...");

			// キャンセル時の処理
			pd.setOnCancelListener(new ProgressCancelListener(this));
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// 進捗ダイアログの表示
			pd.show();

			break;
		case 2:
			// Reverse-geocodes addressLatitude/addressLongitude into at most one Address.
			// IOException and IllegalArgumentException are swallowed, which leaves addrList null
			// and addressText empty.
			double lat = activity.addressLatitude;
			double lng = activity.addressLongitude;
			String address0 = "";
			Geocoder geocoder1 = new Geocoder(activity, Locale.getDefault());
			List<Address> addrList = null;
			try {
				addrList = geocoder1.getFromLocation(lat, lng, 1);
			} catch (IOException e) {
			} catch (IllegalArgumentException e2) {
			}
			if (addrList != null && addrList.size() != 0){
				final Address addr = addrList.get(0);

				List<String> retList = new ArrayList<>();
				// The bound is inclusive because getMaxAddressLineIndex returns the last index, or
				// -1 when there are no lines; in that case the loop is skipped and the text
				// becomes "[]".
				for (int i = 0; i <= addr.getMaxAddressLineIndex(); i++) {
					retList.add(addr.getAddressLine(i));
				}
				// List.toString joins the lines in brackets; for example, lines "1 Main St" and
				// "Springfield" give "[1 Main St, Springfield]".
				address0 = retList.toString();
			}
			activity.addressText = address0;

			// The two AddressUpdateTask steps are posted 300 ms apart, and this thread then waits
			// 2800 ms more before the job ends. An interrupt only cuts a wait short.
			activity.runOnUiThread(new AddressUpdateTask(this, 0));
			try { Thread.sleep(300); } catch (InterruptedException ie) { }
			activity.runOnUiThread(new AddressUpdateTask(this, 1));
			try { Thread.sleep(2800); } catch (InterruptedException ie) { }
			break;
		case 3:
			// Scrolls to scrollPosition, then puts the row before it at the top with no offset;
			// for example, position 10 leaves row 9 at the top.
			activity.listView.setSelection(activity.scrollPosition);
			final int Y = -(1);
			activity.listView.setSelectionFromTop(activity.scrollPosition + Y, 0);
			break;
		case 4:
			// Forward-geocodes placeQuery and saves the first match as a favourite named after the
			// query text; placeQuery is cleared on both the success and the failure path.
			String address = activity.placeQuery;
			if (address != null) {
			if (!address.equals("") && address.length() > 0){
				Geocoder geocoder_a = new Geocoder(activity, Locale.getDefault());
				List<Address> geoRet_a = null;
				try {
					geoRet_a = geocoder_a.getFromLocationName(address, 1);
				} catch (Exception e) {}
				if (geoRet_a != null){
					if (geoRet_a.size() > 0){
						Address asret_a = geoRet_a.get(0);
						// lat and lng are the variables declared under mode 2, because all cases
						// of the switch share one scope.
						lat = asret_a.getLatitude();
						lng = asret_a.getLongitude();
						activity.addFavoritePlace(address, lat, lng);
						System.gc();
						activity.placeQuery = null;
						return;
					}
				}
			}
			}
			// A null or empty query, a geocoder exception or no match all post HoldAloftTask mode
			// 7 instead.
			activity.runOnUiThread(new HoldAloftTask(this, 7));
			activity.placeQuery = null;
			break;
		case 5:
			// placeQuery must not be null here, because equals is called on it without a check.
			address = activity.placeQuery;
			if (!address.equals("") && address.length() > 0){
				Geocoder geocoder_b = new Geocoder(activity, Locale.getDefault());
				List<Address> geoRet_b = null;
				try {
					geoRet_b = geocoder_b.getFromLocationName(address, 1);
				} catch (Exception e) {}
				if (geoRet_b != null){
					if (geoRet_b.size() > 0){
						Address asret_b = geoRet_b.get(0);
						// A match moves the search centre and posts UiActionRunnable step 2. The
						// return leaves placeQuery set, unlike the no-match path below.
						activity.searchLatitude = asret_b.getLatitude();
						activity.searchLongitude = asret_b.getLongitude();
						activity.runOnUiThread(new UiActionRunnable(this, 2));
						return;
					}
				}
			}
			// With no match, step 0 is posted, then the query is cleared, then step 1 is posted,
			// in that order.
			activity.runOnUiThread(new UiActionRunnable(this, 0));
			activity.placeQuery = null;
			activity.runOnUiThread(new UiActionRunnable(this, 1));
			break;
		case 6:
			// Keyword search. It keeps the same flag protocol as searchNearby but sends keyword
			// instead of type and uses searchKeywordFallback.
			activity.searchCancelled = false;
			activity.searchStarted = true;
			activity.searchFinished = false;
			if (activity.searchType.length() > 0){
				lat = activity.searchLatitude;
				lng = activity.searchLongitude;
				String keyword = activity.searchType;
				if (keyword != null) {
				if (keyword.length() > 0) {
				// Clears the first 1001 slots of the three cache arrays before the request, so
				// each array must hold at least 1001 entries.
				for (int i = 0; i < 1001; i++){
					activity.cachedNames[i] = null;
					activity.cachedPositions[i] = null;
					activity.cachedDetails[i] = null;
				}
				// search it!
				Uri url1 = null;
				{
				Uri.Builder builder = new Uri.Builder();
				builder.scheme("https");
				builder.authority("maps.googleapis.com");
				builder.path("/maps/api/place/nearbysearch/json");
				builder.appendQueryParameter("location",
						Double.toString(lat)+","+Double.toString(lng));
				builder.appendQueryParameter("keyword", activity.searchType);
    			builder.appendQueryParameter("rankby", "distance");
    			builder.appendQueryParameter("key", activity.placesApiKey);
    			if (activity.isJapanese)
    				builder.appendQueryParameter("language", "ja");
    			else
    				builder.appendQueryParameter("language", "en");
    			url1 = builder.build();
				}
    			final String uUrl = ServiceHosts.url(activity, url1.toString());
				// set when the fallback search has to run
				boolean failed = false;
				HttpURLConnection hc = null;
				try {
					URL url = new URL(uUrl);
					hc = (HttpURLConnection)url.openConnection();
					hc.setConnectTimeout(45000);
					hc.setReadTimeout(45000);
					hc.setRequestProperty("Referer", activity.apiReferer);
					final String packageName = activity.getPackageName();
					hc.setRequestProperty("X-Android-Package", packageName);
					final String sig = HoldAloftSearchActivity.getCertificateFingerprint(activity.getPackageManager(), packageName);
					hc.setRequestProperty("X-Android-Cert", sig);
					InputStream iStream = hc.getInputStream();
					BufferedReader reader
						= new BufferedReader(new InputStreamReader(iStream));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					final String jsTemp = sb.toString();
					JSONObject json = new JSONObject(jsTemp);
					String statusT = json.getString("status");	// status
					// INVALID_REQUEST is also read as a result list
					if (statusT.equals("OK") || statusT.equals("INVALID_REQUEST")) {
						JSONArray results = json.getJSONArray("results"); // results
						int len = results.length();
						for (int i = 0; i < len; i++){
							String title = results.getJSONObject(i).getString("name");	// name
							// Removes <b> and </b> tags from result names before they are stored.
							title = title.replaceAll("<b>", "");
							title = title.replaceAll("</b>", "");
							// Coordinates are read as strings and parsed; getString on a JSON
							// number returns its text form, which parseDouble accepts.
							final String lat1 = results.getJSONObject(i).getJSONObject("geometry")
							     .getJSONObject("location").getString("lat");
							final String lng1 = results.getJSONObject(i).getJSONObject("geometry")
							     .getJSONObject("location").getString("lng");
							final double lat1v = Double.parseDouble(lat1);
							final double lng1v = Double.parseDouble(lng1);
							String snp = "";
							if (activity.placeMarkerFlag)
								snp = "0###[[[###KATAPUNETGOOGLEPLACEAPIV1###]]]###" +
									results.getJSONObject(i).getString("vicinity");
							else
								snp = "1###[[[###KATAPUNETGOOGLEPLACEAPIV1###]]]###" +
									results.getJSONObject(i).getString("vicinity");
							String pn = results.getJSONObject(i).getString("place_id");
							synchronized (activity) {
								activity.addPlace(title, lat1v, lng1v, snp, pn, 0, "", 1);
							}
							if (activity.searchCancelled){
								System.gc();
								break;
							}
						}
						System.gc();
					}
					else
					{
						// Unlike searchNearby, this branch sets failed explicitly for
						// OVER_QUERY_LIMIT; the outcome is the same.
						if (statusT.equals("OVER_QUERY_LIMIT")){
							// The dialog is built on the UI thread; this task runs on its own thread.
							activity.runOnUiThread(() -> {
								if (activity.isJapanese)
									new AlertDialog.Builder(activity)
									.setTitle("メッセージ")
									.setMessage("APIの一日の利用量が最大に達したため検索に失敗しました。")
									.setPositiveButton("OK", null)
									.show();
								else
									new AlertDialog.Builder(activity)
									.setTitle("Message")
									.setMessage("Failed to search reason by API over query limit in 1 day.")
									.setPositiveButton("OK", null)
									.show();
							});
							System.gc();
							failed = true;
						}else {
							if (!statusT.equals("ZERO_RESULTS")){
								failed = true;
							}}
					}
				}
				catch (Exception e){
					/* エラー発生時の処理 */
					System.gc();
					failed = true;
				}
				finally {
					if (hc != null) hc.disconnect();
				}
				// A failed search ends unsuccessfully if the fallback returns false. On the
				// success path, the fallback is still called and its result is ignored.
				if (failed){
					if (!activity.searchKeywordFallback(activity.searchLatitude, activity.searchLongitude)){
						activity.searchSucceeded = false;
						activity.searchFinished = true;
						activity.resultsUpdated = true;
						return;
					}
				}else{
					activity.searchKeywordFallback(activity.searchLatitude, activity.searchLongitude);
				}
				}else{
					activity.searchKeywordFallback(activity.searchLatitude, activity.searchLongitude);
				}
				}else{
					activity.searchKeywordFallback(activity.searchLatitude, activity.searchLongitude);
				}
				if (!activity.searchCancelled){
					activity.selectedIndex = -1;
					activity.searchSucceeded = true;
				}
			}
			activity.searchFinished = true;
			activity.resultsUpdated = true;
			break;
		case 7:
			// commit() schedules the replacement of this container with optionsFragment; it is not
			// applied immediately.
			FragmentTransaction fragLeft;
			fragLeft = activity.getFragmentManager().beginTransaction();
			fragLeft.replace(net.branolia.HoldAloftSearch.R.id.relativelayoutidHoldAloftSearchAddOptions
					,activity.optionsFragment);
			fragLeft.commit();
			break;
		case 8:
			FragmentTransaction fragLeft_A;
			// Same as mode 7, but it places mapHolder in the right-hand container.
			fragLeft_A = activity.getFragmentManager().beginTransaction();
			fragLeft_A.replace(net.branolia.HoldAloftSearch.R.id.relativelayoutidHoldAloftSearchAddOptionsR
					,activity.mapHolder);
			fragLeft_A.commit();
			break;
		case 9:
			{
			// Waits in 100 ms steps, first for mapView to exist and then for its repository.
			// waittCount is shared by both loops, so together they give up after 1001 sleeps,
			// about 100 seconds.
			final int maxwai = 1000;
			int waittCount = 0;
			while (activity.mapHolder.mapView == null) {
				try { Thread.sleep(100); } catch (InterruptedException ie) {}
				waittCount++;
				if (waittCount > maxwai){
					break;
				}
			}
			while (activity.mapHolder.mapView != null && activity.mapHolder.mapView.getRepository() == null) {
				try { Thread.sleep(100); } catch (InterruptedException ie) {}
				waittCount++;
				if (waittCount > maxwai){
					break;
				}
			}

			// Mode 8 is posted even if the wait timed out.
			activity.runOnUiThread(new HoldAloftTask(this, 8));
			}
			break;
		case 10:
			// selectedMarker must be a valid index into markers; every field of the info view
			// comes from that entry.
			String title = activity.markers.get(activity.selectedMarker).ctitle;
			address = activity.markers.get(activity.selectedMarker).caddress;
			String place_url = activity.markers.get(activity.selectedMarker).curl;
			String phone = activity.markers.get(activity.selectedMarker).cphone;
			int carm = activity.markers.get(activity.selectedMarker).fvnm;
			double clat = activity.markers.get(activity.selectedMarker).clat;
			double clng = activity.markers.get(activity.selectedMarker).clng;
			final int kind = activity.markers.get(activity.selectedMarker).csknd;
			// entries from the Places API carry a marker prefix before the address
			boolean fromPlaceApi = false;
			// The split uses the prefix with regex metacharacters escaped and limit -1. For
			// example, prefix + "Main St" splits into ["", "Main St"], and the bare prefix gives
			// ["", ""], so the address becomes empty.
			if (address.startsWith("0###[[[###KATAPUNETGOOGLEPLACEAPIV1###]]]###")){
				String [] avt = address.split("0###\\[\\[\\[###KATAPUNETGOOGLEPLACEAPIV1###\\]\\]\\]###", -1);
				if (avt.length > 1)
					address = avt[1];
				else
					address = "";
				fromPlaceApi = true;
			}
			if (address.startsWith("1###[[[###KATAPUNETGOOGLEPLACEAPIV1###]]]###")){
				String [] avt = address.split("1###\\[\\[\\[###KATAPUNETGOOGLEPLACEAPIV1###\\]\\]\\]###", -1);
				if (avt.length > 1)
					address = avt[1];
				else
					address = "";
				fromPlaceApi = true;
			}
			if (fromPlaceApi){
				// The vicinity is kept only if it contains a character in the range 一 to 龠.
				// Otherwise it is cleared and replaced by the detail reply's formatted_address.
				final boolean hasKanji = address.matches(".*[一-龠].*");
				if (!hasKanji)
					address = "";
				String locality = "";
				Uri url1 = null;
				{
				Uri.Builder builder = new Uri.Builder();
				builder.scheme("https");
				builder.authority("maps.googleapis.com");
				builder.path("/maps/api/place/details/json");
				// place_url, read from the marker, is sent as the placeid for the details request.
				builder.appendQueryParameter("placeid", place_url);
    			builder.appendQueryParameter("key", activity.placesApiKey);
    			if (activity.isJapanese)
    				builder.appendQueryParameter("language", "ja");
    			else
    				builder.appendQueryParameter("language", "en");
    			url1 = builder.build();
				}
    			final String uUrl = ServiceHosts.url(activity, url1.toString());
				HttpURLConnection hc = null;
				try {
					URL url = new URL(uUrl);
					hc = (HttpURLConnection)url.openConnection();
					hc.setConnectTimeout(45000);
					hc.setReadTimeout(45000);
					hc.setRequestProperty("Referer", activity.apiReferer);
					final String packageName = activity.getPackageName();
					hc.setRequestProperty("X-Android-Package", packageName);
					final String sig = HoldAloftSearchActivity.getCertificateFingerprint(activity.getPackageManager(), packageName);
					hc.setRequestProperty("X-Android-Cert", sig);
					InputStream iStream = hc.getInputStream();
					BufferedReader reader
						= new BufferedReader(new InputStreamReader(iStream));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					final String jsTemp = sb.toString();
					JSONObject json = new JSONObject(jsTemp);
					final String statusT = json.getString("status");	// status
					// On OK, the url and phone from the reply replace the stored ones, or become
					// empty. When the vicinity had no such characters, the address and locality
					// are also filled in; if several components are typed locality, the last one
					// wins.
					if (statusT.equals("OK")){
					place_url = "";
					phone = "";
					JSONObject jsonObject = json.getJSONObject("result"); // result
					if (!hasKanji) {
						if (!jsonObject.isNull("formatted_address")){
							address = jsonObject.getString("formatted_address");
						}else{
							address = "";
						}
						JSONArray objects = jsonObject.getJSONArray("address_components"); // address_components
						for (int i = 0; i < objects.length(); i++) {
							JSONArray types = objects.getJSONObject(i).getJSONArray("types");
							for (int j = 0; j < types.length(); j++) {
								// Scans every type of every address component; a match with a
								// non-null long_name overwrites locality.
								if (types.getString(j).equals("locality")){
									if (!jsonObject.getJSONArray("address_components").getJSONObject(i).isNull("long_name")){
										locality = jsonObject.getJSONArray("address_components").getJSONObject(i).getString("long_name");
									}
								}
							}
						}
					}
					if (!jsonObject.isNull("url")){
						place_url = jsonObject.getString("url");
					}else{
						place_url = "";
					}
					if (!jsonObject.isNull("formatted_phone_number")){
						phone = jsonObject.getString("formatted_phone_number");
					}else{
						phone = "";
					}
					}else if (statusT.equals("OVER_QUERY_LIMIT")){
						// Over the query limit, the info is shown with the values already held and
						// status 2. Any other non-OK status gives status 1, an exception gives 1,
						// and success gives 0.
						activity.showPlaceInfo(title, address, place_url, phone, "", carm, clat, clng, kind);
						title = null;
						address = null;
						phone = null;
						place_url = null;
						locality = null;
						System.gc();
						activity.placeInfoStatus = 2;
						return;
					}else{
						activity.showPlaceInfo(title, address, place_url, phone, "", carm, clat, clng, kind);
						title = null;
						address = null;
						phone = null;
						place_url = null;
						locality = null;
						System.gc();
						activity.placeInfoStatus = 1;
						return;
					}
				}
				catch (Exception e){
					/* エラー発生時の処理 */
					activity.showPlaceInfo(title, address, place_url, phone, locality, carm, clat, clng, kind);
					System.gc();
					activity.placeInfoStatus = 1;
					return;
				}
				finally {
					if (hc != null) hc.disconnect();
				}
				activity.showPlaceInfo(title, address, place_url, phone, locality, carm, clat, clng, kind);
				System.gc();
				activity.placeInfoStatus = 0;
				return;
			}else{
				// Entries without the Places prefix are shown as stored, with no network request.
				activity.showPlaceInfo(title, address, place_url, phone, "", carm, clat, clng, kind);
				System.gc();
				activity.placeInfoStatus = 0;
				return;
			}
		case 11:
			// Mode 10 returns on every path, so it never falls through into this case.
			activity.checkNetworkWaypoint(false);
			break;
		case 12:
			FragmentTransaction fragLeftWiki;
			fragLeftWiki = activity.getFragmentManager().beginTransaction();
			fragLeftWiki.replace(net.branolia.HoldAloftSearch.R.id.relativelayoutidHoldAloftSearchAddOptionsRWiki
					,activity.optionsFragment);
			fragLeftWiki.commit();
			break;
		case 13:
			// Posts HoldAloftTask mode 18 to the UI thread.
			HoldAloftTask iut = new HoldAloftTask(this, 18);
			activity.runOnUiThread(iut);
			break;
		case 14:
        	// The null check and the cleared reference make a second dismiss request do nothing.
        	if (activity.loadingDialog != null) {
        		activity.loadingDialog.dismiss();
        		activity.loadingDialog = null;
        		System.gc();
        	}

			break;
        case 15:
        	// Same pattern as mode 14, but for waitDialog.
        	if (activity.waitDialog != null) {
        		activity.waitDialog.dismiss();
        		activity.waitDialog = null;
        		System.gc();
        	}

			break;
        case 16:
			// Same reverse geocoding as mode 2, but for infoLatitude/infoLongitude.
			address0 = "";
			lat = activity.infoLatitude;
			lng = activity.infoLongitude;
			boolean hasAddress = false;
			activity.infoAddress = "";
			geocoder1 = new Geocoder(activity, Locale.getDefault());
			addrList = null;
			try {
				addrList = geocoder1.getFromLocation(lat, lng, 1);
			} catch (IOException e) {
			} catch (IllegalArgumentException e2) {
			}
			if (addrList != null && addrList.size() != 0){
				final Address addr = addrList.get(0);

				List<String> retList = new ArrayList<>();
				for (int i = 0; i <= addr.getMaxAddressLineIndex(); i++) {
					retList.add(addr.getAddressLine(i));
					// hasAddress becomes true only when at least one address line exists, so an
					// empty "[]" is never stored in infoAddress.
					hasAddress = true;
				}
				address0 = retList.toString();
			}
			if (address0 == null)
				address0 = "";
			System.gc();
			if (hasAddress == false)
				activity.infoAddress = "";
			else
				activity.infoAddress = address0;

			// Clearing infoAddressLoading marks the end of the lookup; infoAddress is already
			// final by this point.
			activity.infoAddressLoading = false;
			break;
		case 17:
			// Clears the label text and makes it visible, only when the label exists.
			if (activity.nearLabel != null) {
				activity.nearLabel.setText("");
				activity.nearLabel.setVisibility(View.VISIBLE);
				activity.nearLabel.invalidate();
			}
			break;
		case 18:
			// Builds the label from addressText, which mode 2 stores in bracketed list form; for
			// example, "[1 Main St]" is shown as "Near [1 Main St]".
			if (activity.nearLabel != null){
				if (activity.isJapanese)
					activity.nearLabel.setText(activity.addressText + "付近");
				else
					activity.nearLabel.setText("Near " + activity.addressText);
				activity.nearLabel.setVisibility(View.VISIBLE);
				activity.nearLabel.invalidate();
			}
			break;
		default:
			activity.runDefaultAction();
			break;
		}
	}

}
