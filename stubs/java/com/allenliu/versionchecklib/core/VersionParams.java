package com.allenliu.versionchecklib.core;

/**
 * Stand-in for the version-check library's VersionParams: what the update dialog shows and where
 * its button downloads from.
 */
public class VersionParams {

    String title;
    String updateMsg;
    String downloadUrl;
    boolean onlyDownload;

    public static class Builder {

        private final VersionParams params = new VersionParams();

        /**
         * true: the app checked the version itself and the library only downloads, the one mode
         * this stand-in has.
         */
        public Builder setOnlyDownload(boolean onlyDownload) {
            params.onlyDownload = onlyDownload;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            params.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            params.updateMsg = updateMsg;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
