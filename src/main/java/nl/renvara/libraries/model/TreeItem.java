package nl.renvara.libraries.model;

import java.io.Serializable;

public class TreeItem implements Serializable, Comparable<TreeItem> {
    private String img;
    private String key;
    private String name;
    private String parent;
    private String search;
    
    /**
     * Orders by name the same way as MeasuredItem. "Floor 9" (one digit) gets 24 zeros before the
     * 9, so it sorts before "Floor 12". A null argument or null name gives 0.
     */
    @Override
    public int compareTo(TreeItem treeItem) {
        int ret = 0;

        try{

            if (treeItem != null && treeItem.getName() != null && this.getName() != null) {

                String s = this.getName();
                String m = treeItem.getName();

                for (int i = 0; i < s.length(); i++) {
                    if (Character.isDigit(s.charAt(i))) {
                        String fillZeroes = "";
                        // Only the first digit run is padded, so digits later in the name still
                        // compare character by character.
                        int end = i;
                        while (end < s.length() && Character.isDigit(s.charAt(end))) {
                            end++;
                        }
                        while ((end - i + fillZeroes.length()) < 25) {
                            fillZeroes += "0";
                        }
                        s = s.substring(0, i) + fillZeroes + s.substring(i);
                        break;
                    }
                }
                for (int i = 0; i < m.length(); i++) {
                    if (Character.isDigit(m.charAt(i))) {
                        String fillZeroes = "";
                        int end = i;
                        while (end < m.length() && Character.isDigit(m.charAt(end))) {
                            end++;
                        }
                        while ((end - i + fillZeroes.length()) < 25) {
                            fillZeroes += "0";
                        }
                        m = m.substring(0, i) + fillZeroes + m.substring(i);
                        break;
                    }
                }

                ret = s.compareToIgnoreCase(m);

            }
        } catch (Exception ex) {
            // Any exception is printed and the method returns 0, so the items tie.
            ex.printStackTrace();
        }
        return ret;

    }

    public String getImg() {
        return img;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    public String getSearch() {
        return search;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setSearch(String search) {
        this.search = search;
    }


}
