// Stand-in for a rate-this-app prompt library (app.rating.prompt): how often the prompt comes back.
package app.rating.prompt;

public enum PromptMode {
    INCREMENTAL
}
