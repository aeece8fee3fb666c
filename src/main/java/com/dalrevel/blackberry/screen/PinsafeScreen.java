/*
 * Common base for the app's screens. The no-arg constructor sets header and footer bitmaps and
 * creates buttonManager and progressField, which subclasses fill and then add to the screen. The
 * config constructor attaches the shared config after that setup, so config is null while the
 * no-arg constructor runs. close() informs the optional listener before leaving the stack, which
 * is how the home screen learns a child screen has gone. Back in the menu saves config first, and
 * extractElement gives subclasses a plain substring lookup for tags in server responses.
 */
package com.dalrevel.blackberry.screen;

import com.dalrevel.blackberry.config.PinsafeConfig;

import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.MainScreen;

public abstract class PinsafeScreen extends MainScreen
        implements
            FieldChangeListener,menusResource,PinsafeScreenListener {

    protected PinsafeScreenListener psl;
    private Bitmap backgroundBitmap;

    private BitmapField header;

    private BitmapField footer;

    /**
     * Content size of the main manager, read during construction and only printed.
     */
    private int width = getMainManager().getContentWidth();

    private int height = getMainManager().getContentHeight();

    protected PinsafeConfig config;

    protected PinsafeTextField progressField;

    /**
     * One bundle shared by every screen and menu item; BUNDLE_ID and BUNDLE_NAME come from the
     * implemented menusResource interface.
     */
    protected static final ResourceBundle res = ResourceBundle
            .getBundle(BUNDLE_ID, BUNDLE_NAME);

    protected PinsafeVerticalFieldManager buttonManager;

	private static class BackMenuItem extends MenuItem {
		final PinsafeScreen screen;

		public BackMenuItem(PinsafeScreen screen) {
			super(res, 1, 1, 20);
			this.screen = screen;
		}

		public void run() {
			screen.back();
		}
	}

	public PinsafeScreen(PinsafeConfig p) {
		this();
        config = p;
	}

    public void setListener(PinsafeScreenListener ps) {
        psl = ps;
    }


    /**
     * Package-private and run before config is set, so nothing here may use config.
     */
    PinsafeScreen() {
        super(3458764513820540928L);
        System.out.print(width+ "," +height);
        footer = new BitmapField(Bitmap
                .getBitmapResource("img/footer.png"), 47244640256L);
        setStatus(footer);
        
        header = new BitmapField(Bitmap
                .getBitmapResource("img/header.png"), 64424509440L);
        setBanner(header);

        backgroundBitmap = Bitmap
                .getBitmapResource("img/background.png");

        buttonManager = new PinsafeVerticalFieldManager(3458764578245050368L);
        progressField = new PinsafeTextField(12884901888L);
    }

	PinsafeScreen(String title, PinsafeConfig pc) {
		this(pc);
        setTitle(title);
    }

    /**
     * Finds the first start tag and the first end tag, and returns the text between them only when
     * the start tag exists and the end tag comes after it; otherwise it returns "". For example,
     * "<Id>42</Id>" with tag "Id" gives s=0 and f=6, so the result is substring(4, 6) = "42". Tags
     * with attributes are not matched, and only the first element counts.
     */
    protected String extractElement(String data, String tag) {
        String response = "";
        String startTag = "<".concat(tag).concat(">");
        String endTag = "</".concat(tag).concat(">");

        int s = data.indexOf(startTag);
        int f = data.indexOf(endTag);
        if ((f > s) && (s != -1)) {
            response = data.substring(s + startTag.length(), f);
        }
        return response;
    }

   public void paint(Graphics g) {
        super.paint(g);
    }


    /**
     * Default progress handler for subclasses that act as server callbacks; invalidate makes the
     * new text repaint.
     */
    public void requestProcess(String update) {
        progressField.setText(update);
        invalidate();
    }
    
	protected void makeMenu(Menu menu, int instance) {
		super.makeMenu(menu, instance);
		if (instance == Menu.INSTANCE_DEFAULT) {

			menu.add(new BackMenuItem(this));
        }
    }

	/**
	 * Saves config before closing, so values changed in memory reach storage even if no save was
	 * done elsewhere.
	 */
	protected void back() {
		config.save();
		close();
	}

    /**
     * The listener is notified first, while this screen is still on the stack; super.close() then
     * removes it.
     */
    public void close() {
        if (psl != null) {
            psl.notifyClosed();
        }
        super.close();
    }

    /**
     * Empty by default; the home screen overrides it to refresh its buttons.
     */
    public void notifyClosed() {

    }
}
