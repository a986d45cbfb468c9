package com.zenbefen.android.factory.bean;

/**
 * A live channel of the channel list: its id, its name and the programme it has on air.
 */
public class LiveChannelBean {
    private String id;
    private String name;
    private String cur_program;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCur_program() {
        return cur_program;
    }

    public void setCur_program(String cur_program) {
        this.cur_program = cur_program;
    }
}
