package com.zalvalor.boxapp.Data;

/**
 * Mutable pair of a task title and its content text, with getters, setters and a toString that
 * shows both values quoted.
 */
public class TaskData {
    private String task_title;
    private String tast_content;

    public TaskData() {
    }

    public TaskData(String task_title, String tast_content) {
        this.task_title = task_title;
        this.tast_content = tast_content;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTast_content() {
        return tast_content;
    }

    public void setTast_content(String tast_content) {
        this.tast_content = tast_content;
    }

    /**
     * Null fields print as the word null inside the quotes, for example task_title='null'.
     */
    @Override
    public String toString() {
        return "TaskData{" +
                "task_title='" + task_title + '\'' +
                ", tast_content='" + tast_content + '\'' +
                '}';
    }
}
