package androidx.test.espresso.core;

public final class R {
    private R() {
    }

    public static final class id {
        public static int view_tree_lifecycle_owner = 2131362710;

        private id() {
        }
    }

    public static final class style {
        public static int WhiteBackgroundDialogTheme = 2131952391;
        public static int WhiteBackgroundTheme = 2131952392;

        private style() {
        }
    }
}
