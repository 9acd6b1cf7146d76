/*
 * Adapts a SupportSubMenu to the platform android.view.SubMenu interface by forwarding each
 * header, icon and clear call to the wrapped object. The setters return this wrapper rather than
 * the wrapped call's result, so chained calls stay on the platform type. getItem passes the
 * wrapped item through MenuWrapper's wrapMenuItem.
 */
package menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import support.SupportSubMenu;

public final class SubMenuWrapper extends MenuWrapper implements SubMenu {
    /**
     * This is the same object given to the MenuWrapper superclass, kept here with its submenu type
     * so the submenu calls can reach it.
     */
    public final SupportSubMenu wrapped;

    public SubMenuWrapper(Context context, SupportSubMenu subMenu) {
        super(context, subMenu);
        this.wrapped = subMenu;
    }

    @Override // android.view.SubMenu
    public final MenuItem getItem() {
        // The item is returned through wrapMenuItem so callers receive a platform MenuItem.
        return wrapMenuItem(this.wrapped.getItem());
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderIcon(int i) {
        // The wrapped call's return value is dropped. Returning this keeps the builder chain on
        // the wrapper.
        this.wrapped.setHeaderIcon(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderIcon(Drawable drawable) {
        this.wrapped.setHeaderIcon(drawable);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderTitle(int i) {
        this.wrapped.setHeaderTitle(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderTitle(CharSequence charSequence) {
        this.wrapped.setHeaderTitle(charSequence);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderView(View view) {
        this.wrapped.setHeaderView(view);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setIcon(int i) {
        this.wrapped.setIcon(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setIcon(Drawable drawable) {
        this.wrapped.setIcon(drawable);
        return this;
    }

    @Override // android.view.SubMenu
    public final void clearHeader() {
        // The call is forwarded as is; there is nothing to return.
        this.wrapped.clearHeader();
    }
}
