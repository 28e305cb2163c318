package bd.gov.mujib100app.adapter;

import android.content.Context;

import bd.gov.mujib100app.modelForHomeGET.Book;

import java.util.List;

/**
 * The e-book rows of the books and publications screen: the same rows, Read and Details actions as
 * EBooksAdapter.
 */
public class EBooksHomeAdapter extends EBooksAdapter {

    public EBooksHomeAdapter(Context context, List<Book> booksItemList) {
        super(context, booksItemList);
    }
}
