package net.nend.android;

public class NendAdNativeVideo {

    /**
     * What a click on the video does. The value is sent with each native video request.
     */
    public enum ClickAction {
        FULL_SCREEN(1),
        LP(2);

        private final int value;

        ClickAction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
