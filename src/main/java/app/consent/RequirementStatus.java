/*
 * Three requirement states; UNKNOWN is declared first, so its ordinal is 0.
 */
package app.consent;

public enum RequirementStatus {
  UNKNOWN,
  NOT_REQUIRED,
  REQUIRED;
}
