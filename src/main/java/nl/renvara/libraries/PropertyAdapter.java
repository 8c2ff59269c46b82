package nl.renvara.libraries;
