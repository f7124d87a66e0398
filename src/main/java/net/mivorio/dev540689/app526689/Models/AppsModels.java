/*
 * Immutable record of one promoted app: name, download count text, icon url, rating, and a package
 * name that is either a plain package or an http link.
 */
package net.mivorio.dev540689.app526689.Models;

public class AppsModels {

    private final String name;
    private final String download;
    private final String icon;
    private final float rate;
    private final String packageName;

    public AppsModels(String name, String download, String icon, float rate, String packageName) {

        this.name = name;
        this.download = download;
        this.icon = icon;
        this.rate = rate;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getDownload() {
        return download;
    }

    public String getIcon() {
        return icon;
    }

    public float getRate() {
        return rate;
    }

    public String getPackageName() {
        return packageName;
    }
}
