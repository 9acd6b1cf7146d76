/*
 * Gathers the collaborators that the file coroutines in this package use. LoadFromPathCoroutine
 * and LoadCsvZipCoroutine read content through contentResolver, the zip loader parses with
 * csvReader, and StoreWithNameCoroutine writes under the context's files directory. All fields are
 * set once in the constructor and are final.
 */
package app.data.repository;

import android.content.ContentResolver;

import app.di2.AppContext;
import app.importers.CsvReader;
import app.preferences.PreferenceStore;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FilesRepositoryImpl {
    public final AppContext context;
    public final ContentResolver contentResolver;
    public final PreferenceStore store;
    public final CsvReader csvReader;
    public final CoroutineDispatcher dispatcher;

    public FilesRepositoryImpl(AppContext context, ContentResolver contentResolver, PreferenceStore store, CsvReader csvReader, CoroutineDispatcher dispatcher) {
        this.context = context;
        this.contentResolver = contentResolver;
        this.store = store;
        this.csvReader = csvReader;
        this.dispatcher = dispatcher;
    }
}
