package com.veltedor.app.sync;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.model.Accent;
import com.veltedor.app.model.Accent_Table;
import com.veltedor.app.model.Language;
import com.veltedor.app.model.Language_Table;

import java.util.ArrayList;
import java.util.List;

public class LanguageDataSync extends DataSync {

  private static final String TAG = "LanguageDataSync";

  public LanguageDataSync(Context context) {
    super(context);
  }

  @Override protected void onPerformSync(Account account, long memberId, Bundle extras,
      String authority, ContentProviderClient provider, SyncResult syncResult) {

    syncLanguages(account, syncResult);

    // Accents run after languages and fetch their own token, so a failed language sync does not
    // stop the accent sync.
    syncAccents(account, syncResult);
  }

  /**
   * Perform language sync between the dataSet in the backend and the local database
   *
   * @param account for sync
   * @param syncResult result
   */
  private void syncLanguages(Account account, SyncResult syncResult) {

    // Taken before the fetch so every row written in this pass carries the same stamp. The delete
    // below then removes only rows stamped before this pass, which are the ones the server no
    // longer returned.
    long syncSessionStart = System.currentTimeMillis();

    // Retrieve the authentication token
    String token = getAuthToken(account, syncResult);

    if (token == null) {
      return;
    }

    List<Language> localLanguages = new ArrayList<>();
    try {

      // Retrieve languages
      List<com.veltedor.core.model.Language> languages =
          getApplication().getApi().getUserApi().getLanguages("Bearer " + token).blockingGet();

      // An empty response throws into the catch, so neither the insert nor the stale-row delete
      // runs and existing languages are kept. It is counted as an IO exception.
      checkForEmptyDataset("Languages", languages);

      // Iterate through the list and generate SQL elements for the network result
      for (int languageIndex = 0; languageIndex < languages.size(); languageIndex++) {

        // Retrieve the required information from the network call
        com.veltedor.core.model.Language language = languages.get(languageIndex);

        Language localLanguage = new Language();
        localLanguage.setId(language.getId());
        localLanguage.setName(language.getName());
        localLanguage.setIsActive(language.isActive());
        localLanguage.setLastSync(syncSessionStart);

        localLanguages.add(localLanguage);
      }

      // Save language details in the local database
      syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(),
          Language.CONTENT_URI, Language.class, localLanguages);

      // Clean up previous synced elements
      syncResult.stats.numDeletes += getContext().getContentResolver()
          .delete(Language.CONTENT_URI, Language_Table.last_sync.getNameAlias()
              + " < " + syncSessionStart, null);
    } catch (Exception exception) {
      // Failures caused by a Volley auth error count as auth exceptions and skip the Crashlytics
      // log. Everything else counts as IO.
      if (exception.getCause() instanceof AuthFailureError) {
        syncResult.stats.numAuthExceptions += 1;
      } else {
        Crashlytics.log(exception.getMessage());
        syncResult.stats.numIoExceptions += 1;
      }
      Log.e(TAG, "syncLanguages: Failed to retrieve api payload data", exception);
    }
  }

  /**
   * Perform accent sync between the dataSet in the backend and the local database
   */
  private void syncAccents(Account account, SyncResult syncResult) {

    // Stamped separately from the language pass, so the accent delete only removes accents older
    // than this pass.
    long syncSessionStart = System.currentTimeMillis();

    // Retrieve the authentication token
    String token = getAuthToken(account, syncResult);

    if (token == null) {
      return;
    }

    List<Accent> localAccentList = new ArrayList<>();
    try {
      
      // Retrieve accents
      List<com.veltedor.core.model.Accent> accentList =
          getApplication().getApi().getUserApi().getAccents("Bearer " + token).blockingGet();

      // Same empty guard as for languages: an empty list leaves existing accents in place.
      checkForEmptyDataset("accentList", accentList);

      // Iterate through the list and generate SQL elements for the network result
      for (int accentIndex = 0; accentIndex < accentList.size(); accentIndex++) {

        // Retrieve the required information from the network call
        com.veltedor.core.model.Accent accent = accentList.get(accentIndex);

        Accent localAccent = new Accent();
        localAccent.setId(accent.getId());
        localAccent.setName(accent.getName());
        localAccent.setIsActive(accent.isActive());

        // Only the id is set. This Language just refers to the accent's language and carries no
        // other data.
        Language accentLanguage = new Language();
        accentLanguage.setId(accent.getLanguageId());

        localAccent.setLanguage(accentLanguage);
        localAccent.setLastSync(syncSessionStart);

        // Store the result
        localAccentList.add(localAccent);
      }

      // Save accent details in the local database
      syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(),
          Accent.CONTENT_URI, Accent.class, localAccentList);

      // Clean up previous synced elements
      syncResult.stats.numDeletes += getContext().getContentResolver()
          .delete(Accent.CONTENT_URI, Accent_Table.last_sync.getNameAlias()
              + " < " + syncSessionStart, null);
    } catch (Exception exception) {
      if (exception.getCause() instanceof AuthFailureError) {
        syncResult.stats.numAuthExceptions += 1;
      } else {
        Crashlytics.log(exception.getMessage());
        syncResult.stats.numIoExceptions += 1;
      }
      Log.e(TAG, "syncAccents: Failed to retrieve api payload data", exception);
    }
  }
}
