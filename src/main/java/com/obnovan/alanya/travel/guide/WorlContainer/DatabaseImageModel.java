package com.obnovan.alanya.travel.guide.WorlContainer;

/**
 * One content item of a container: its alias (the label shown), node id, image file name and name.
 * The image is looked up as that file in the files dir, under the node's folder in the bundled
 * content, or as the node's remote thumbnail.
 */
public class DatabaseImageModel {
    private String alias;
    private String node_id;
    private String file;
    private String name;

    public DatabaseImageModel(String alias, String node_id, String file, String name) {
        this.alias = alias;
        this.node_id = node_id;
        this.file = file;
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public String getNode_id() {
        return node_id;
    }

    public String getFile() {
        return file;
    }

    public String getName() {
        return name;
    }
}
