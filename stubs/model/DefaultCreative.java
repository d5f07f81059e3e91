// Stand-in for an SDK default ad creative (model.DefaultCreative).
package model;

public class DefaultCreative extends Creative {}
