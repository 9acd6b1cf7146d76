package app.listdetail;

public final class ListDetailExceptionHandler extends hr.a_2 implements uu.b0_2 {
    public ListDetailExceptionHandler(hr.g_2.b_2 key) {
        super(key);
    }

    @Override
    public final void B0(hr.g_2 context, Throwable exception) {
        n30.a_2.a.c(exception);
    }
}
