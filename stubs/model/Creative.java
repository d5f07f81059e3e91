// Stand-in for an SDK ad creative type (model.Creative).
package model;

public abstract class Creative {}
